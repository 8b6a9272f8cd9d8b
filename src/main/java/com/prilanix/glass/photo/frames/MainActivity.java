package com.prilanix.glass.photo.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Start screen: asks a camera app for a photo, which it writes through
 * InternalStorageContentProvider into glass.jpg, then opens that file in EditPhoto.
 */
public class MainActivity extends Activity {
	private static final int REQUEST_CODE_TAKE_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	/** Click handler of btn_camera. */
	public void takePhoto(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its JPEG to this URI, so the result intent's data is never read.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				InternalStorageContentProvider.CONTENT_URI);
		startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// A cancelled photo or another request code starts nothing, and StartTest checks this.
		if (requestCode == REQUEST_CODE_TAKE_PICTURE && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, EditPhoto.class);
			// This must be the file behind InternalStorageContentProvider.CONTENT_URI, which the
			// camera has just written.
			intent.putExtra("ImageUri",
					new File(getFilesDir(), "glass.jpg").getAbsolutePath());
			startActivity(intent);
		}
	}
}
