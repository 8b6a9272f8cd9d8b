/*
 * Shows a banner ad and a grid of frames from ImageAdapter, and returns the tapped position to
 * EditPhoto: the anonymous listener puts it in the "result" extra, sets RESULT_OK and finishes.
 * EditPhoto uses that position as an index into its frameDrawables.
 */
package com.prilanix.glass.photo.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GridLayoutActivity extends Activity implements
		OnItemClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_layout);
		
		AdView adView = (AdView)findViewById(R.id.adView);
    	adView.loadAd(new AdRequest.Builder().build());
    	
				GridView gridView = (GridView) findViewById(R.id.grid_view);
				gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(new OnItemClickListener(){

				    @Override
				    public void onItemClick(AdapterView<?> parent, View view,
				              int position, long id) {

				             Intent intent = new Intent();
				             // The position is the adapter index, so it lines up with
				             // frameDrawables only while ImageAdapter lists frames in that same
				             // order.
				             intent.putExtra("result", position);
				             setResult(RESULT_OK, intent);
				             finish();
				    }
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
