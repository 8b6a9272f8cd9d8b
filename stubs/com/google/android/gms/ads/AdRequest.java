// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not rebuilt here): it only
// carries a request from its Builder to AdView.loadAd and InterstitialAd.loadAd.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
