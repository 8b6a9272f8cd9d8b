/*
 * Tests FilterEffects in two ways. Through the editor, the filter button must show 21 preview
 * thumbnails, and a tapped preview must replace the whole photo. Called directly on small bitmaps
 * of known colours, the effects must give exact pixels that can be worked out by hand, and the
 * input must be left as it was. The random effects are checked against their rule, not against
 * fixed values. Expected colours that come from the photo are derived from StartTest.PHOTO_COLOR.
 */
package com.prilanix.glass.photo.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
	/**
	 * This inverts RGB and keeps full alpha: 0xFFFFFFFF − 0xFFC83C1E = 0x0037C3E1, and adding
	 * 0xFF000000 gives 0xFF37C3E1, which is rgb(55,195,225).
	 */
	private static final int INVERTED_PHOTO = 0xFFFFFFFF - StartTest.PHOTO_COLOR + 0xFF000000;

	@Test
	public void filterShowsAPreviewOfEveryEffect() throws Exception {
		EditPhoto editor = StartTest.openEditor();
		editor.findViewById(R.id.btn_filter).performClick();

		View filterLayout = editor.findViewById(R.id.filterLayout);
		assertEquals(View.VISIBLE, filterLayout.getVisibility());
		// The previews are the children of filterLayout's first child.
		ViewGroup previews = (ViewGroup) ((ViewGroup) filterLayout).getChildAt(0);
		assertEquals(21, previews.getChildCount());
		for (int i = 0; i < previews.getChildCount(); i++) {
			ImageView preview = (ImageView) previews.getChildAt(i);
			Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
			// Each preview is a 90x90 thumbnail, not the 200x150 photo.
			assertEquals(90, bitmap.getWidth());
			assertEquals(90, bitmap.getHeight());
		}
		ImageView invert = editor.findViewById(R.id.effect_invert);
		// A tolerance is needed because the photo has been through JPEG compression.
		StartTest.assertColorNear(INVERTED_PHOTO,
				((BitmapDrawable) invert.getDrawable()).getBitmap().getPixel(45, 45));
	}

	@Test
	public void tappedPreviewFiltersTheWholePhoto() throws Exception {
		EditPhoto editor = StartTest.openEditor();
		Bitmap photo = StartTest.shownPhoto(editor);
		editor.findViewById(R.id.btn_filter).performClick();
		editor.findViewById(R.id.effect_invert).performClick();

		// PhotoFilterTask runs on a background thread, then hands its result to the main thread.
		for (int i = 0; i < 200 && StartTest.shownPhoto(editor) == photo; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap filtered = StartTest.shownPhoto(editor);
		assertNotSame(photo, filtered);
		// The size is the full 200x150, which shows that the whole photo was filtered and not a
		// thumbnail.
		assertEquals(200, filtered.getWidth());
		assertEquals(150, filtered.getHeight());
		StartTest.assertColorNear(INVERTED_PHOTO, filtered.getPixel(100, 75));
	}

	@Test
	public void colourRulesOnKnownColours() {
		Bitmap src = bitmapOf(Color.rgb(200, 100, 50), Color.argb(128, 10, 250, 33));
		int[] before = pixels(src);

		// Each channel becomes 255 minus its value (200→55, 100→155, 50→205), and the second pixel
		// keeps its alpha of 128.
		assertPixels(FilterEffects.applyInvert(src), Color.rgb(55, 155, 205),
				Color.argb(128, 245, 5, 222));
		// Grey is 0.299 R + 0.587 G + 0.114 B.
		assertPixels(FilterEffects.applyGrayscale(src), Color.rgb(124, 124, 124),
				Color.argb(128, 154, 154, 154));
		// The grey values are 124.2 and 153.5; scaling gives 186.3→186, 62.1→62 and 12.4→12 for
		// the first pixel, and 230.25→230, 76.75→77 and 15.35→15 for the second.
		assertPixels(FilterEffects.applySepiaToning(src, 1.5, 0.5, 0.1), Color.rgb(186, 62, 12),
				Color.argb(128, 230, 77, 15));
		// Color.YELLOW is 0xFFFFFF00, so the AND keeps alpha, red and green and zeroes blue.
		assertPixels(FilterEffects.applyShading(src, Color.YELLOW), Color.rgb(200, 100, 0),
				Color.argb(128, 10, 250, 0));
		// Each channel drops to a multiple of 32: 200→192, 100→96, 50→32, 10→0, 250→224, 33→32.
		assertPixels(FilterEffects.applyColorDepth32(src), Color.rgb(192, 96, 32),
				Color.argb(128, 0, 224, 32));
		// Each channel gains 60 and is clamped: 260 and 310 both become 255.
		assertPixels(FilterEffects.applyBrightness(src), Color.rgb(255, 160, 110),
				Color.argb(128, 70, 255, 93));
		// None of the effects may change the source bitmap.
		assertArrayEquals(before, pixels(src));
	}

	@Test
	public void convolutionsOnAFlatColour() {
		int flat = Color.rgb(90, 120, 150);
		Bitmap src = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
		src.eraseColor(flat);

		assertAllPixels(FilterEffects.applySmooth(src), flat);
		assertAllPixels(FilterEffects.applyMeanRemove(src), flat);
		// The emboss and engrave kernels sum to 0, so on flat input only their offsets, 127 and
		// 95, remain; smooth (nine 1s over 9) and mean removal (sum 1) return the flat colour.
		// Because edges are repeated, the border pixels behave the same way.
		assertAllPixels(FilterEffects.applyEmboss(src), Color.rgb(127, 127, 127));
		assertAllPixels(FilterEffects.applyEngrave(src), Color.rgb(95, 95, 95));
	}

	@Test
	public void convolutionWeighsTheNeighbours() {
		Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.BLACK);
		src.setPixel(1, 1, Color.rgb(90, 180, 9));

		Bitmap smooth = FilterEffects.applySmooth(src);
		// In a 3x3 image every pixel's window holds the centre exactly once, corners included
		// through edge repeat, so each channel is a ninth of it: 90→10, 180→20, 9→1.
		assertEquals(Color.rgb(10, 20, 1), smooth.getPixel(0, 0));
		assertEquals(Color.rgb(10, 20, 1), smooth.getPixel(1, 1));
	}

	@Test
	public void roundCornerClearsOnlyTheCorners() {
		Bitmap src = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.RED);

		Bitmap round = FilterEffects.applyRoundCorner(src);
		// The radius is 0.15 × 40 = 6. Pixel (0,0) has its centre 5.5 px past the circle's centre
		// on each axis, and 2 × 5.5² = 60.5 > 36, so it is cleared.
		for (int[] corner : new int[][] { { 0, 0 }, { 39, 0 }, { 0, 39 }, { 39, 39 } })
			assertEquals(Color.TRANSPARENT, round.getPixel(corner[0], corner[1]));
		// At (20,0) the x offset is 0 and the y offset is 5.5, so 30.25 < 36 and the pixel stays;
		// (20,20) lies outside every corner zone.
		assertEquals(Color.RED, round.getPixel(20, 0));
		assertEquals(Color.RED, round.getPixel(0, 20));
		assertEquals(Color.RED, round.getPixel(20, 20));
	}

	@Test
	public void randomEffectsStayCloseToTheirRule() {
		Bitmap src = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.rgb(100, 110, 120));

		int blacks = 0;
		for (int pixel : pixels(FilterEffects.applyBlack(src))) {
			// ANDing with Color.BLACK keeps the 0xFF alpha and zeroes RGB, so a blackened opaque
			// pixel equals Color.BLACK.
			assertTrue(pixel == Color.BLACK || pixel == Color.rgb(100, 110, 120));
			blacks += pixel == Color.BLACK ? 1 : 0;
		}
		// At a 10% share over 2500 pixels, getting none or all of them black is practically
		// impossible.
		assertTrue(blacks > 0 && blacks < 2500);

		boolean changed = false;
		for (int pixel : pixels(FilterEffects.applyFlea(src))) {
			// No channel clamps, because 100−60 and 120+60 stay within 0–255, so the red offset is
			// exactly the noise that was applied to all three channels.
			int noise = Color.red(pixel) - 100;
			assertTrue(Math.abs(noise) <= 60);
			assertEquals(110 + noise, Color.green(pixel));
			assertEquals(120 + noise, Color.blue(pixel));
			changed |= noise != 0;
		}
		assertTrue(changed);
	}

	private static Bitmap bitmapOf(int... colors) {
		// Builds a single row with one pixel for each colour.
		return Bitmap.createBitmap(colors, colors.length, 1, Bitmap.Config.ARGB_8888);
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	private static void assertPixels(Bitmap bitmap, int... expected) {
		assertArrayEquals(expected, pixels(bitmap));
	}

	private static void assertAllPixels(Bitmap bitmap, int expected) {
		for (int pixel : pixels(bitmap))
			assertEquals(Integer.toHexString(expected), Integer.toHexString(pixel));
	}
}
