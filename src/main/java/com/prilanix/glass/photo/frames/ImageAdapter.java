/*
 * Fills a grid with one square image for each entry of EditPhoto.frameDrawables, in array order,
 * and uses the position as the item id, so a clicked position or id indexes that array directly. A
 * recycled ImageView keeps its size and scaling, and only its image is swapped.
 */
package com.prilanix.glass.photo.frames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows the frames of EditPhoto.frameDrawables in the same order, so a tapped grid position
 * indexes that array.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return EditPhoto.frameDrawables.length;
	}

	@Override
	public Object getItem(int position) {
		return EditPhoto.frameDrawables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on every recycled view having been made here, so it is an ImageView or
		// null.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// 90 dp in pixels: for example, at density 2.0 this is 180 px; the cast truncates
			// rather than rounds.
			int size = (int) (90 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(EditPhoto.frameDrawables[position]);
		return imageView;
	}
}
