// Stand-in for the Google Mobile Ads SDK's banner view (an ad service, not rebuilt here): a plain
// View that layouts can hold; with no ad network it loads nothing and stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
