package com.prilanix.glass.photo.frames;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads a full-screen ad for an activity and shows it at a break, once it has loaded.
 */
public class InterstitialHelper {
	private final InterstitialAd interstitialAd;

	public InterstitialHelper(Activity activity) {
		interstitialAd = new InterstitialAd(activity);
		// Loading starts as soon as the helper is built.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void showAd() {
		// An ad that has not loaded yet is skipped, not queued for later.
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}
}
