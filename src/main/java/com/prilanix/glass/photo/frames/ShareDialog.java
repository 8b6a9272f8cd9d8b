package com.prilanix.glass.photo.frames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers to share a saved image; its share button hands the image to a chooser of sending apps.
 */
public class ShareDialog extends AlertDialog {

	public ShareDialog(final Context context, final Uri uri) {
		super(context);
		setMessage("Share this image?");
		// Only a positive button is set. Back or a tap outside closes the dialog without sharing.
		setButton(BUTTON_POSITIVE, context.getString(R.string.share),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/*");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						// A chooser is shown every time, even if the user has a default app for
						// sending images.
						context.startActivity(Intent.createChooser(intent,
								context.getString(R.string.share)));
					}
				});
	}
}
