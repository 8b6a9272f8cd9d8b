/*
 * Drives the editor's jobs end to end under Robolectric, and each test starts from
 * StartTest.openEditor. Frame picking follows the started intent into GridLayoutActivity, then
 * hands that activity's result back to the editor by hand. Touch tests feed built MotionEvents and
 * read the image matrix. Save and share tests check the written JPEG, the stored counter, the
 * toasts and the chooser intent.
 */
package com.prilanix.glass.photo.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

	@Test
	public void pickedFrameIsLaidOverThePhoto() throws Exception {
		EditPhoto editor = StartTest.openEditor();
		editor.findViewById(R.id.btn_frame).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		GridLayoutActivity grid = Robolectric.buildActivity(GridLayoutActivity.class, pick)
				.setup().get();
		GridView gridView = grid.findViewById(R.id.grid_view);
		// There are 26 frames, so position 25 is the last one, and its view must show obj_29,
		// which ties grid position to drawable.
		assertEquals(26, gridView.getAdapter().getCount());
		View item = gridView.getAdapter().getView(25, null, gridView);
		assertEquals(R.drawable.obj_29,
				shadowOf(((ImageView) item).getDrawable()).getCreatedFromResId());

		gridView.performItemClick(item, 25, 25);
		assertTrue(grid.isFinishing());
		// Robolectric does not pass results between activities on its own, so the grid's result
		// code and intent are delivered to the editor here.
		shadowOf(editor).receiveResult(pick, shadowOf(grid).getResultCode(),
				shadowOf(grid).getResultIntent());
		View frame = editor.findViewById(R.id.frameLayout);
		// The picked frame becomes the background of frameLayout.
		assertEquals(R.drawable.obj_29, shadowOf(frame.getBackground()).getCreatedFromResId());
	}

	@Test
	public void oneFingerDragsAndTwoFingersScaleAndRotate() throws Exception {
		ImageView image = StartTest.openEditor().findViewById(R.id.mainImgview);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 30));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 30));
		// A one-finger drag from (10,10) to (60,30) is a shift of (50,20), so the image origin
		// must map to (50,20).
		assertArrayEquals(new float[] { 50, 20 }, mapped(image.getImageMatrix(), 0, 0), 0.01f);

		// Fingers 100 px apart, level, end 200 px apart, upright: twice the size, a quarter turn.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second finger lands at (200,100), so the two fingers start 100 px apart on a level
		// line.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
		// Both fingers move at once, to (150,0) and (150,200): the midpoint stays at (150,100),
		// and the span becomes 200 px upright.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200));
		float[] origin = mapped(image.getImageMatrix(), 0, 0);
		float[] unitX = mapped(image.getImageMatrix(), 1, 0);
		assertEquals(0, unitX[0] - origin[0], 0.01f);
		// After a doubling and a quarter turn, the unit x vector maps to (0, ±2); the sign is not
		// checked, so either turning direction passes.
		assertEquals(2, Math.abs(unitX[1] - origin[1]), 0.01f);
	}

	@Test
	public void saveWritesTheComposedPhotoUnderTheNextNumber() throws Exception {
		EditPhoto editor = StartTest.openEditor();
		// With the counter preset to 4, the save must use 5, both in the name obj__5.jpg and in
		// the stored count.
		PreferenceManager.getDefaultSharedPreferences(editor).edit().putInt("count", 4).commit();
		editor.findViewById(R.id.btn_save).performClick();

		File saved = new File(Environment.getExternalStorageDirectory(),
				editor.getString(R.string.app_name) + "/obj__5.jpg");
		assertEquals(saved, editor.savedFile);
		try (FileInputStream in = new FileInputStream(saved)) {
			// 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the file begins as JPEG
			// data.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(editor).getInt("count", 0));
		assertEquals("changes are saved successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareBeforeAnySaveAsksForASave() throws Exception {
		EditPhoto editor = StartTest.openEditor();
		editor.findViewById(R.id.btn_sharee).performClick();
		assertEquals("Save image first", ShadowToast.getTextOfLatestToast());
		// No dialog may open: sharing stops at the toast when nothing has been saved yet.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shareSendsTheSavedImage() throws Exception {
		EditPhoto editor = StartTest.openEditor();
		editor.findViewById(R.id.btn_save).performClick();
		editor.findViewById(R.id.btn_sharee).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		// This runs anything the click queued on the main thread before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream must be the file URI of the very file that the save wrote.
		assertEquals(Uri.fromFile(editor.savedFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** A touch event with a pointer at each x, y pair. */
	private static MotionEvent touch(int action, float... xy) {
		// xy holds x, y pairs, so an odd trailing value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids follow the array index, so the same finger has the same id in every event built
			// here.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Event and down times, meta state, button state, device, edge flags, source and flags are
		// all 0, and the x and y precision is 1.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float[] mapped(Matrix matrix, float x, float y) {
		float[] point = { x, y };
		// mapPoints writes the mapped coordinates back into the same array.
		matrix.mapPoints(point);
		return point;
	}
}
