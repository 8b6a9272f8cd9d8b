/*
 * Covers the start of the app: the launcher's camera button, the camera's answer and the editor
 * opening on the photo. openEditor plays the camera app by hand: it writes a JPEG to the URI that
 * the app asked for and answers RESULT_OK. The other test classes use it too, so each of their
 * tests starts in a freshly opened editor showing a 200x150 photo of PHOTO_COLOR.
 */
package com.prilanix.glass.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The start: launcher, camera, editor. Its helper takes every other job's test to the editor. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static final int PHOTO_COLOR = Color.rgb(200, 60, 30);

	/** Starts the launcher, takes a 200x150 photo of PHOTO_COLOR with it and opens the editor. */
	static EditPhoto openEditor() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The launcher class is looked up from the activity that resolves MAIN/LAUNCHER for this
		// package.
		String launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		Activity start = Robolectric.buildActivity(
				Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
		start.findViewById(R.id.btn_camera).performClick();

		// The camera app writes its JPEG to EXTRA_OUTPUT and answers RESULT_OK.
		Intent camera = shadowOf(start).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		// A solid colour keeps JPEG loss small, so pixel checks can use assertColorNear.
		photo.eraseColor(PHOTO_COLOR);
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// As a camera app would, this writes through the content resolver to the URI that the app
		// put in EXTRA_OUTPUT.
		try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// The answer is RESULT_OK with an empty intent, so the photo reaches the app only through
		// the written file.
		shadowOf(start).receiveResult(camera, Activity.RESULT_OK, new Intent());

		// External storage is marked as mounted before the editor is built, which the save tests
		// rely on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent edit = shadowOf(start).getNextStartedActivity();
		return Robolectric.buildActivity(EditPhoto.class, edit).setup().get();
	}

	static Bitmap shownPhoto(Activity editor) {
		ImageView image = editor.findViewById(R.id.mainImgview);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	static void assertColorNear(int expected, int actual) {
		// Each RGB channel may differ by up to 7 either way, and alpha is ignored, since JPEG
		// compression shifts colours slightly.
		assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
				Math.abs(Color.red(expected) - Color.red(actual)) < 8
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	@Test
	public void cameraPhotoOpensInTheEditor() throws Exception {
		Bitmap shown = shownPhoto(openEditor());
		assertEquals(200, shown.getWidth());
		assertEquals(150, shown.getHeight());
		assertColorNear(PHOTO_COLOR, shown.getPixel(100, 75));
	}

	@Test
	public void cancelledCameraLeavesTheLauncher() {
		MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		start.findViewById(R.id.btn_camera).performClick();
		Intent camera = shadowOf(start).getNextStartedActivity();
		// The camera is cancelled with a null intent, and after that no further activity may be
		// started.
		shadowOf(start).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(start).getNextStartedActivity());
	}
}
