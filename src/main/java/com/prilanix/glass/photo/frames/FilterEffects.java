package com.prilanix.glass.photo.frames;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;

import java.util.Random;

/**
 * The effects behind the filter previews and PhotoFilterTask. Each returns a new bitmap of the
 * input's size, computed from its pixels, and leaves the input untouched; alpha is kept.
 */
public class FilterEffects {
	/**
	 * applyGamma raises v / 255 to the power 1 / 1.8, which lifts mid tones: 128 becomes about
	 * 174, while 0 and 255 stay put.
	 */
	private static final double GAMMA = 1.8;
	/**
	 * With TINT_STRENGTH 0.3, a red of 0 becomes 255 * 0.3 = 76.5, which rounds to 77.
	 */
	private static final int TINT_COLOR = Color.rgb(255, 150, 0);
	private static final double TINT_STRENGTH = 0.3;
	/** Corner radius as a share of the shorter side. */
	private static final double CORNER_RADIUS = 0.15;
	/**
	 * Added to every channel, then clamped, so 200 becomes 255.
	 */
	private static final int BRIGHTNESS = 60;
	/**
	 * A channel ends up 1.6 times as far from the grey tone: grey 100 and channel 150 give 180.
	 */
	private static final double SATURATION = 1.6;
	/**
	 * Computed as (v - 128) * 1.5 + 128, so 200 gives 236 and 50 gives 11.
	 */
	private static final double CONTRAST = 1.5;
	/** Largest change that the flea noise makes to a channel, up or down. */
	private static final int FLEA_NOISE = 60;
	/** Share of the pixels that applyBlack turns black. */
	private static final double BLACK_SHARE = 0.1;
	/**
	 * Integer division rounds down, so 250 becomes 224 and anything under 32 becomes 0.
	 */
	private static final int COLOR_DEPTH_STEP = 32;

	/**
	 * applyFlea and applyBlack share this unseeded generator, so two calls on one bitmap give
	 * different results.
	 */
	private static final Random random = new Random();

	/** Maps one pixel's colour to its new colour. */
	private interface PixelRule {
		int apply(int color);
	}

	/** Maps one channel's value, 0 to 255, to its new value, which is then clamped. */
	private interface ChannelRule {
		double apply(int value);
	}

	public static Bitmap applySmooth(Bitmap src) {
		// The divisor 9 makes this the mean of the nine samples, so a flat colour is unchanged.
		return convolve(src, new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 9, 0);
	}

	public static Bitmap applyMeanRemove(Bitmap src) {
		// The weights sum to 1, so flat areas keep their colour and only edges change.
		return convolve(src, new int[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	public static Bitmap applyEmboss(Bitmap src) {
		// The weights sum to 0, so a flat area gives just the offset, a grey of 127.
		return convolve(src, new int[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public static Bitmap applyEngrave(Bitmap src) {
		// The weights sum to 0, so a flat area gives a grey of 95.
		return convolve(src, new int[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	public static Bitmap applyGamma(Bitmap src) {
		return mapChannels(src, v -> 255 * Math.pow(v / 255.0, 1 / GAMMA));
	}

	public static Bitmap applyGrayscale(Bitmap src) {
		return applySepiaToning(src, 1, 1, 1);
	}

	/** The grey tone of each pixel, each channel scaled by its factor. */
	public static Bitmap applySepiaToning(Bitmap src, final double red,
			final double green, final double blue) {
		return map(src, c -> rgb(c, grey(c) * red, grey(c) * green, grey(c) * blue));
	}

	/** Moves each pixel part of the way to TINT_COLOR. */
	public static Bitmap applyTint(Bitmap src) {
		return map(src, c -> rgb(c, tint(Color.red(c), Color.red(TINT_COLOR)),
				tint(Color.green(c), Color.green(TINT_COLOR)),
				tint(Color.blue(c), Color.blue(TINT_COLOR))));
	}

	/** Clears the pixels outside the rounded corners. */
	public static Bitmap applyRoundCorner(Bitmap src) {
		int width = src.getWidth(), height = src.getHeight();
		double radius = Math.min(width, height) * CORNER_RADIUS;
		int[] pixels = pixelsOf(src);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Distance of the pixel's centre past the nearest corner circle's centre, on each
				// axis; 0 away from the corners.
				double dx = Math.max(0, Math.max(radius - x - 0.5, x + 0.5 - width + radius));
				double dy = Math.max(0, Math.max(radius - y - 0.5, y + 0.5 - height + radius));
				// In a 40x40 bitmap the radius is 6, and pixel (0, 0) has dx = dy = 5.5. Since
				// 60.5 > 36, it is cleared.
				if (dx * dx + dy * dy > radius * radius)
					pixels[y * width + x] = Color.TRANSPARENT;
			}
		}
		return bitmapOf(pixels, width, height);
	}

	/** Keeps only the bits of each pixel that the colour has. */
	public static Bitmap applyShading(Bitmap src, final int color) {
		// Alpha is ANDed as well, so only an opaque colour leaves alpha as it was.
		return map(src, c -> c & color);
	}

	public static Bitmap applyBrightness(Bitmap src) {
		return mapChannels(src, v -> v + BRIGHTNESS);
	}

	/** Moves each channel away from the pixel's grey tone. */
	public static Bitmap applySaturation(Bitmap src) {
		return map(src, c -> rgb(c, saturate(Color.red(c), grey(c)),
				saturate(Color.green(c), grey(c)), saturate(Color.blue(c), grey(c))));
	}

	/** Moves each channel away from the middle value. */
	public static Bitmap applyContrast(Bitmap src) {
		return mapChannels(src, v -> (v - 128) * CONTRAST + 128);
	}

	public static Bitmap applyInvert(Bitmap src) {
		return mapChannels(src, v -> 255 - v);
	}

	/** Adds random noise to each pixel, the same to its three channels. */
	public static Bitmap applyFlea(Bitmap src) {
		return map(src, c -> {
			// nextInt(121) - 60 spans -60 to 60, both ends included.
			int noise = random.nextInt(2 * FLEA_NOISE + 1) - FLEA_NOISE;
			return rgb(c, Color.red(c) + noise, Color.green(c) + noise, Color.blue(c) + noise);
		});
	}

	/** Turns a random share of the pixels black. */
	public static Bitmap applyBlack(Bitmap src) {
		// Color.BLACK keeps the alpha byte and zeroes red, green and blue.
		return map(src, c -> random.nextDouble() < BLACK_SHARE ? c & Color.BLACK : c);
	}

	/** Rounds each channel down to a step of COLOR_DEPTH_STEP. */
	public static Bitmap applyColorDepth32(Bitmap src) {
		return mapChannels(src, v -> v / COLOR_DEPTH_STEP * COLOR_DEPTH_STEP);
	}

	/** 3x3 convolution; neighbours past an edge repeat the edge pixel. */
	private static Bitmap convolve(Bitmap src, int[] kernel, int divisor, int offset) {
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = pixelsOf(src);
		int[] result = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double red = 0, green = 0, blue = 0;
				for (int k = 0; k < 9; k++) {
					// For k from 0 to 8, k % 3 - 1 and k / 3 - 1 give the offsets -1 to 1, and k =
					// 4 is the centre. Clamping repeats the edge pixels.
					int nx = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
					int ny = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
					int c = pixels[ny * width + nx];
					red += kernel[k] * Color.red(c);
					green += kernel[k] * Color.green(c);
					blue += kernel[k] * Color.blue(c);
				}
				// Alpha comes from the centre pixel. Each sum is divided first and the offset
				// added after.
				result[y * width + x] = rgb(pixels[y * width + x], red / divisor + offset,
						green / divisor + offset, blue / divisor + offset);
			}
		}
		return bitmapOf(result, width, height);
	}

	private static Bitmap map(Bitmap src, PixelRule rule) {
		int[] pixels = pixelsOf(src);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = rule.apply(pixels[i]);
		return bitmapOf(pixels, src.getWidth(), src.getHeight());
	}

	private static Bitmap mapChannels(Bitmap src, final ChannelRule rule) {
		return map(src, c -> rgb(c, rule.apply(Color.red(c)), rule.apply(Color.green(c)),
				rule.apply(Color.blue(c))));
	}

	private static int[] pixelsOf(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	private static Bitmap bitmapOf(int[] pixels, int width, int height) {
		// The result is always ARGB_8888, whatever the input's config.
		return Bitmap.createBitmap(pixels, width, height, Config.ARGB_8888);
	}

	/** The colour's alpha with the given channels, each rounded and clamped to 0-255. */
	private static int rgb(int color, double red, double green, double blue) {
		return Color.argb(Color.alpha(color), clamp(red), clamp(green), clamp(blue));
	}

	private static int clamp(double value) {
		// Rounding comes before clamping, and 76.5 rounds up to 77.
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}

	private static double grey(int color) {
		// The weights sum to 1, so a grey pixel keeps its value. Red 200, green 100 and blue 50
		// give 124.2.
		return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
	}

	private static double tint(int value, int tintValue) {
		return value + (tintValue - value) * TINT_STRENGTH;
	}

	private static double saturate(int value, double grey) {
		return grey + (value - grey) * SATURATION;
	}
}
