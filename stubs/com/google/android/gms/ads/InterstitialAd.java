// Stand-in for the Google Mobile Ads SDK's full-screen ad (an ad service, not rebuilt here): with
// no ad network no ad ever loads, so isLoaded stays false and there is nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
