/*
 * Lets the user edit one photo: onCreate decodes the image named by the "ImageUri" extra into
 * sourceBitmap and shows it in mainImage, which a touch listener drags, pinch-scales and rotates
 * through a shared pair of matrices. The filter button renders 90x90 previews of every effect, and
 * buttonClicked runs a PhotoFilterTask that applies the chosen effect to sourceBitmap off the UI
 * thread. The frame button starts GridLayoutActivity, and onActivityResult paints the chosen frame
 * drawable. Save snapshots the photo layout to a JPEG and copies it to a numbered file, which
 * sharing then needs.
 */
package com.prilanix.glass.photo.frames;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EditPhoto extends Activity implements OnClickListener {

	/**
	 * Whatever this layout draws ends up in the saved JPEG, because save captures its drawing
	 * cache.
	 */
	private RelativeLayout photoLayout;
	private ImageView mainImage;

	/**
	 * Preview thumbnails, one per effect, bound in onCreate and refilled each time the filter
	 * button is pressed; the ids looked up for them are the ones PhotoFilterTask compares against
	 * to pick the full-size effect.
	 */
	static ImageView smoothImage;
	static ImageView gammaImage;
	static ImageView meanRemoveImage;
	static ImageView grayscaleImage;
	static ImageView sepiaImage;
	static ImageView shadingCyanImage;
	static ImageView sepiaBlueImage;
	static ImageView tintImage;
	static ImageView saturationImage;
	static ImageView roundCornerImage;
	static ImageView embossImage;
	static ImageView shadingYellowImage;
	static ImageView sepiaGreenImage;
	static ImageView brightnessImage;
	static ImageView contrastImage;
	static ImageView invertImage;
	static ImageView shadingGreenImage;
	static ImageView engraveImage;
	static ImageView fleaImage;
	static ImageView blackImage;
	static ImageView colorDepth32Image;

	/**
	 * Path of the image being edited, taken from the "ImageUri" extra; saving writes the snapshot
	 * JPEG to this path and then copies it from here.
	 */
	public File photoFile;
	/**
	 * Set on each save before the copy runs; while it is null, the share button shows "Save image
	 * first" instead of sharing.
	 */
	public File savedFile = null;
	/**
	 * The decoded, downsampled photo, used as input to the preview thumbnails and to every
	 * full-size filter; it stays null when external storage is not mounted at start.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * Most recently started filter task, checked in onDestroy before sourceBitmap is recycled.
	 */
	private PhotoFilterTask filterTask;

	/**
	 * Gesture state: imageMatrix is what mainImage shows, and savedMatrix is its value when the
	 * current drag or pinch began, so each move is computed from that start rather than piling
	 * onto the previous move.
	 */
	private Matrix savedMatrix = new Matrix();
	private Matrix imageMatrix = new Matrix();

	private InterstitialHelper interstitialHelper;
	/**
	 * Frame backgrounds indexed by the grid position GridLayoutActivity returns: position 0 picks
	 * obj_2, and with 26 entries a position of 26 or more throws in onActivityResult, where the
	 * catch ignores it.
	 */
	static Integer[] frameDrawables = { R.drawable.obj_2, R.drawable.obj_3,
			R.drawable.obj_4, R.drawable.obj_5, R.drawable.obj_6,
			R.drawable.obj_7, R.drawable.obj_8, R.drawable.obj_9,
			R.drawable.obj_10, R.drawable.obj_11, R.drawable.obj_12,
			R.drawable.obj_13, R.drawable.obj_14, R.drawable.obj_15,
			R.drawable.obj_16, R.drawable.obj_17, R.drawable.obj_18,
			R.drawable.obj_19, R.drawable.obj_20, R.drawable.obj_21,
			R.drawable.obj_23, R.drawable.obj_24, R.drawable.obj_25,
			R.drawable.obj_26, R.drawable.obj_27, R.drawable.obj_29 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_photo);
		interstitialHelper = new InterstitialHelper(this);
		photoLayout = (RelativeLayout) findViewById(R.id.mainPhoto);
		mainImage = (ImageView) findViewById(R.id.mainImgview);
		findViewById(R.id.frameLayout).setEnabled(false);

		smoothImage = (ImageView) findViewById(R.id.effect_smooth);
		gammaImage = (ImageView) findViewById(R.id.effect_gamma);
		grayscaleImage = (ImageView) findViewById(R.id.effect_grayscale);
		meanRemoveImage = (ImageView) findViewById(R.id.effect_mean_remove);
		sepiaImage = (ImageView) findViewById(R.id.effect_sepia);
		sepiaBlueImage = (ImageView) findViewById(R.id.effect_sepia_blue);
		tintImage = (ImageView) findViewById(R.id.effect_tint);
		roundCornerImage = (ImageView) findViewById(R.id.effect_round_corner);
		embossImage = (ImageView) findViewById(R.id.effect_emboss);
		shadingYellowImage = (ImageView) findViewById(R.id.effect_sheding_yellow);
		shadingCyanImage = (ImageView) findViewById(R.id.effect_sheding_cyan);
		sepiaGreenImage = (ImageView) findViewById(R.id.effect_sepia_green);
		brightnessImage = (ImageView) findViewById(R.id.effect_brightness);
		saturationImage = (ImageView) findViewById(R.id.effect_saturation);
		contrastImage = (ImageView) findViewById(R.id.effect_contrast);
		invertImage = (ImageView) findViewById(R.id.effect_invert);
		shadingGreenImage = (ImageView) findViewById(R.id.effect_sheding_green);
		engraveImage = (ImageView) findViewById(R.id.effect_engrave);
		fleaImage = (ImageView) findViewById(R.id.effect_flea);
		blackImage = (ImageView) findViewById(R.id.effect_black);
		colorDepth32Image = (ImageView) findViewById(R.id.effect_color_depth_32);

		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_frame).setOnClickListener(this);
		findViewById(R.id.btn_filter).setOnClickListener(this);
		findViewById(R.id.btn_sharee).setOnClickListener(this);
		mainImage.setOnTouchListener(new ImageTouchListener());

		String storagePath = Environment.getExternalStorageDirectory()
				.toString();
		new File(storagePath + "/" + getString(R.string.app_name) + "/temp")
				.mkdirs();
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			photoFile = new File(storagePath + "/"
					+ getString(R.string.app_name) + "/temp/",
					"TEMP_PHOTO_FILE_NAME1");
			try {
				// Opening the stream creates or truncates the temp file; the stream is never
				// written, and photoFile is reassigned just below.
				FileOutputStream tempStream = new FileOutputStream(photoFile);
				tempStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The caller must pass the image location as the "ImageUri" extra; it is used as a
			// plain file path, not parsed as a Uri.
			String image = getIntent().getExtras().getString("ImageUri");
			photoFile = new File(image);
			if (photoFile != null)
				loadBitmap(photoFile.getAbsolutePath());
		} else {
			// In this branch no bitmap is decoded, so mainImage stays empty and sourceBitmap stays
			// null.
			photoFile = new File(getFilesDir(), "obj__1" + ".jpg");
		}
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels
	 * with a power-of-two sample size chosen so both sides come out at most 800.
	 */
	private void loadBitmap(String path) {
		Options bmpFactoryOptions = new Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bmpFactoryOptions);

		int height = bmpFactoryOptions.outHeight;
		int width = bmpFactoryOptions.outWidth;
		int sampleSize = 1;

		// Halves until both sides fit in 800; e.g. 3000x2000 becomes 1500x1000 with sample 2, then
		// 750x500 with sample 4, so the image decodes at about 750x500.
		while (width > 800 || height > 800) {
			width /= 2;
			height /= 2;
			sampleSize *= 2;
		}

		// A fresh Options object is used so inJustDecodeBounds is false again and the second
		// decode returns a bitmap.
		bmpFactoryOptions = new Options();
		bmpFactoryOptions.inSampleSize = sampleSize;
		sourceBitmap = BitmapFactory.decodeFile(path, bmpFactoryOptions);
		mainImage.setImageBitmap(sourceBitmap);
	}

	/**
	 * Copies src to out in 1 KB chunks; both streams are closed, also when a read or write throws.
	 */
	private static void copyFile(File src, File out) throws IOException {
		try (InputStream fis = new FileInputStream(src);
				OutputStream fos = new FileOutputStream(out)) {
			byte[] buf = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the i
			// bytes actually read.
			while ((i = fis.read(buf)) > 0) {
				fos.write(buf, 0, i);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save: {
			interstitialHelper.showAd();
			findViewById(R.id.filterLayout).setVisibility(View.GONE);
			// Turning the cache off and on again drops any earlier cached image, so
			// getDrawingCache renders the layout as it is now, with the latest filter and frame.
			photoLayout.setDrawingCacheEnabled(false);
			photoLayout.setDrawingCacheEnabled(true);
			int height = photoLayout.getMeasuredHeight();
			int width = photoLayout.getMeasuredWidth();
			// Lays the layout out at its measured size at the origin before capturing, so the
			// cache bitmap has exactly that width and height.
			photoLayout.layout(0, 0, width, height);
			Bitmap cacheBmp = photoLayout.getDrawingCache(true);
			try {
				// If this write throws, the error is only logged and the copy below still runs on
				// whatever the file then holds.
				FileOutputStream fos = new FileOutputStream(photoFile);
				// JPEG at quality 90 written to photoFile, which is the file the image was loaded
				// from, so the source file is overwritten.
				cacheBmp.compress(CompressFormat.JPEG, 90, fos);
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// A persistent counter gives each save a new file name; e.g. with a stored 4 the file
			// becomes obj__5.jpg.
			int count = sharedPreferences.getInt("count", 0);
			Editor editor = sharedPreferences.edit();
			editor.putInt("count", count + 1);
			editor.commit();
			String storagePath = Environment.getExternalStorageDirectory()
					.toString();
			new File(storagePath + "/" + getString(R.string.app_name))
					.mkdir();
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// The bytes copied into it are the JPEG written above.
				savedFile = new File(storagePath + "/"
						+ getString(R.string.app_name) + "/obj__" + (count + 1)
						+ ".jpg");
				try {
					// Opening and closing the stream creates the target file empty before copyFile
					// fills it.
					FileOutputStream savedStream = new FileOutputStream(
							savedFile);
					savedStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Without mounted storage, every save goes to the same obj__ file in internal
				// storage, with no number or extension, replacing the one before.
				savedFile = new File(getFilesDir(), "obj__");
			}
			try {
				copyFile(photoFile, savedFile);
			} catch (IOException e1) {
				e1.printStackTrace();
				photoLayout.setDrawingCacheEnabled(false);
				Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
				// break leaves the switch, so a failed copy skips the media scan and both success
				// toasts.
				break;
			}
			photoLayout.setDrawingCacheEnabled(false);
			// The toast shows only the storage root, not the saved file's name.
			Toast.makeText(this, "Save to : " + storagePath, Toast.LENGTH_SHORT)
					.show();
			
			try {
				// Asks the media scanner to index the new file so gallery apps can list it; the
				// completion callback does nothing, and any exception from the scan or the
				// broadcast is swallowed.
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { savedFile.getAbsolutePath() }, null,
						new OnScanCompletedListener() {

							@Override
							public void onScanCompleted(String path, Uri uri) {

							}
						});
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED,
						Uri.parse("file://"
								+ Environment
										.getExternalStorageDirectory())));
			} catch (Exception e) {
			}
			Toast.makeText(getApplicationContext(),"changes are saved successfully",Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.btn_frame: {
			interstitialHelper.showAd();
			findViewById(R.id.filterLayout).setVisibility(View.GONE);
			Intent intent = new Intent(getApplicationContext(),
					GridLayoutActivity.class);
			// Request code 1 is the only case onActivityResult handles.
			startActivityForResult(intent, 1);
			break;
		}

		case R.id.btn_filter:
			findViewById(R.id.filterLayout).setVisibility(View.VISIBLE);

			// All previews are built from one 90x90 copy, scaled without filtering, so each effect
			// runs on 8100 pixels instead of the full photo; every effect receives that same
			// smallBitmap.
			Bitmap smallBitmap = Bitmap.createScaledBitmap(sourceBitmap, 90,
					90, false);
			smoothImage.setImageBitmap(FilterEffects.applySmooth(smallBitmap));
			gammaImage.setImageBitmap(FilterEffects.applyGamma(smallBitmap));
			grayscaleImage.setImageBitmap(FilterEffects.applyGrayscale(smallBitmap));
			meanRemoveImage.setImageBitmap(FilterEffects.applyMeanRemove(smallBitmap));
			// PhotoFilterTask passes the same three numbers for this effect; a preview matches its
			// full-size result only while both places keep identical values.
			sepiaImage.setImageBitmap(FilterEffects.applySepiaToning(smallBitmap, 1.5, 0.6,
					0.12));

			sepiaBlueImage.setImageBitmap(FilterEffects.applySepiaToning(smallBitmap, 1.2,
					0.87, 2.1));
			tintImage.setImageBitmap(FilterEffects.applyTint(smallBitmap));
			roundCornerImage.setImageBitmap(FilterEffects.applyRoundCorner(smallBitmap));
			embossImage.setImageBitmap(FilterEffects.applyEmboss(smallBitmap));
			shadingYellowImage.setImageBitmap(FilterEffects.applyShading(smallBitmap,
					Color.YELLOW));

			shadingCyanImage.setImageBitmap(FilterEffects.applyShading(smallBitmap,
					Color.CYAN));

			sepiaGreenImage.setImageBitmap(FilterEffects.applySepiaToning(smallBitmap, 0.88,
					2.45, 1.43));
			brightnessImage.setImageBitmap(FilterEffects.applyBrightness(smallBitmap));
			saturationImage.setImageBitmap(FilterEffects.applySaturation(smallBitmap));
			contrastImage.setImageBitmap(FilterEffects.applyContrast(smallBitmap));
			invertImage.setImageBitmap(FilterEffects.applyInvert(smallBitmap));
			shadingGreenImage.setImageBitmap(FilterEffects.applyShading(smallBitmap,
					Color.GREEN));
			engraveImage.setImageBitmap(FilterEffects.applyEngrave(smallBitmap));
			fleaImage.setImageBitmap(FilterEffects.applyFlea(smallBitmap));
			blackImage.setImageBitmap(FilterEffects.applyBlack(smallBitmap));
			colorDepth32Image.setImageBitmap(FilterEffects.applyColorDepth32(smallBitmap));

			break;
		case R.id.btn_sharee:
			findViewById(R.id.filterLayout).setVisibility(View.GONE);
			if (savedFile != null) {

				Uri uri = Uri.fromFile(savedFile);
				new ShareDialog(this, uri).show();
			} else
				Toast.makeText(this, "Save image first", Toast.LENGTH_SHORT)
						.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Only RESULT_OK is acted on; leaving the grid without a pick gives RESULT_CANCELED, and
		// the frame stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				try {
					// "result" is the grid position; a null intent or missing extras throws here,
					// and the catch skips both the frame change and the ad.
					int selected = result.getExtras().getInt("result");
					View frameLayout = findViewById(R.id.frameLayout);
					// setBackgroundResource replaces the previous frame rather than layering a new
					// one over it.
					frameLayout.setBackgroundResource(frameDrawables[selected]);
					interstitialHelper.showAd();
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * Runs the effect whose id matches the given view's id on the full-size sourceBitmap; each
	 * call starts a new task and replaces filterTask.
	 */
	public void buttonClicked(View v) {
		filterTask = new PhotoFilterTask(v);
		filterTask.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Touch modes: 0 is idle, 1 is a one-finger drag, and 2 is a two-finger scale and rotate;
	 * every event rebuilds imageMatrix from savedMatrix and applies it to the touched view.
	 */
	final class ImageTouchListener implements OnTouchListener {
		int touchMode = 0;

		PointF startPoint = new PointF();
		PointF midPoint = new PointF();
		/**
		 * Finger distance at the moment the second finger went down; the pinch scale is measured
		 * against it.
		 */
		float startSpacing = 1f;

		ImageView touchedView;

		float downX;
		float downY;
		float moveX;
		float moveY;
		private float startRotation;
		private static final int SWIPE_THRESHOLD = 10;

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			touchedView = (ImageView) v;

			// Any touch on the photo also hides the filter strip.
			findViewById(R.id.filterLayout).setVisibility(View.GONE);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Snapshots the current matrix so this drag adds to the position left by earlier
				// gestures.
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				downX = event.getX();
				downY = event.getY();
				touchMode = 1;
				break;

			case MotionEvent.ACTION_UP:
			// Lifting any finger returns to idle, so after a pinch the remaining finger does not
			// drag until all fingers are lifted and one goes down again.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Pinch start: records the finger angle, spacing and midpoint, and takes a new
				// snapshot of the matrix so the pinch builds on the drag so far.
				startRotation = rotation(event);
				startSpacing = spacing(event);
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				touchMode = 2;
				break;

			case MotionEvent.ACTION_MOVE:
				moveX = event.getX();
				moveY = event.getY();
				float diffX = Math.abs(Math.abs(downX) - Math.abs(moveX));
				float diffY = Math.abs(Math.abs(downY) - Math.abs(moveY));
				if (diffX > SWIPE_THRESHOLD) {
				}
				if (diffY > SWIPE_THRESHOLD) {
				}
				if (touchMode == 1) {
					imageMatrix.set(savedMatrix);
					// The offset is measured from the down point and applied to the snapshot; e.g.
					// a finger moved from (100,100) to (130,80) shifts the image by (30,-20).
					imageMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (touchMode == 2) {
					float currentSpacing = spacing(event);
					imageMatrix.set(savedMatrix);
					// A spacing of 10 or less skips scaling, so fingers that nearly touch cannot
					// shrink the image toward zero; e.g. a start spacing of 100 and a current one
					// of 150 give scale 1.5 about the midpoint.
					if (currentSpacing > 10f) {
						float scale = currentSpacing / startSpacing;
						imageMatrix.postScale(scale, scale, midPoint.x,
								midPoint.y);
					}
					// Rotation is the change in angle of the line between the fingers, applied
					// about the view's center, not the finger midpoint.
					float rotation = rotation(event) - startRotation;
					imageMatrix.postRotate(rotation, touchedView
							.getMeasuredWidth() / 2, touchedView
							.getMeasuredHeight() / 2);
				}
				break;
			}
			touchedView.setImageMatrix(imageMatrix);
			return true;
		}

		/**
		 * Euclidean distance between pointers 0 and 1; e.g. (0,0) and (30,40) give 50.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		/**
		 * Angle in degrees of pointer 0 relative to pointer 1, from -180 to 180; e.g. pointer 0
		 * directly to the right gives 0, and directly below (larger y) gives 90.
		 */
		private float rotation(MotionEvent event) {
			double delta_x = (event.getX(0) - event.getX(1));
			double delta_y = (event.getY(0) - event.getY(1));
			double radians = Math.atan2(delta_y, delta_x);
			return (float) Math.toDegrees(radians);
		}
	}

	@Override
	protected void onDestroy() {
		// A filter task that has not finished still reads sourceBitmap, so it is not recycled then.
		if (sourceBitmap != null && (filterTask == null
				|| filterTask.getStatus() == AsyncTask.Status.FINISHED)) {
			sourceBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground picks and applies
	 * the effect on a worker thread, and onPostExecute closes the dialog and shows the result in
	 * mainImage.
	 */
	private final class PhotoFilterTask extends AsyncTask {

		View targetView;
		Bitmap filteredBitmap;
		private ProgressDialog progressDialog;

		protected final void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			super.onPostExecute(bitmap);
			// The dialog may already be gone if the user cancelled it; cancelling does not stop
			// the task, whose result is still shown.
			if (progressDialog.isShowing())
				progressDialog.cancel();
			try {
				mainImage.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected final void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and cancelable; cancelling only dismisses the dialog.
			progressDialog = ProgressDialog.show(EditPhoto.this, "",
					"please wait..", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public final void onCancel(DialogInterface dialog) {
							dialog.cancel();
						}
					});
		}

		public PhotoFilterTask(View v) {
			targetView = v;
		}

		/**
		 * Chooses the effect by comparing the view id against each effect id in turn, and the
		 * first match wins; the sepia and shading variants pass the same fixed arguments as their
		 * previews.
		 */
		protected final Object doInBackground(Object... params) {
			FilterEffects filter = new FilterEffects();

			if (targetView.getId() == R.id.effect_black) {
				filteredBitmap = filter.applyBlack(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_sheding_yellow) {
				filteredBitmap = filter.applyShading(sourceBitmap, Color.YELLOW);
			} else if (targetView.getId() == R.id.effect_sheding_cyan) {
				filteredBitmap = filter.applyShading(sourceBitmap, Color.CYAN);
			} else if (targetView.getId() == R.id.effect_sepia_green) {
				filteredBitmap = filter
						.applySepiaToning(sourceBitmap, 0.88, 2.45, 1.43);
			} else if (targetView.getId() == R.id.effect_contrast) {
				filteredBitmap = filter.applyContrast(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_sepia_green) {
				filteredBitmap = filter
						.applySepiaToning(sourceBitmap, 0.88, 2.45, 1.43);
			} else if (targetView.getId() == R.id.effect_sheding_cyan) {
				filteredBitmap = filter.applyShading(sourceBitmap, Color.CYAN);
			} else if (targetView.getId() == R.id.effect_sheding_yellow) {
				filteredBitmap = filter.applyShading(sourceBitmap, Color.YELLOW);
			} else if (targetView.getId() == R.id.effect_brightness) {
				filteredBitmap = filter.applyBrightness(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_color_depth_32) {
				filteredBitmap = filter.applyColorDepth32(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_emboss) {
				filteredBitmap = filter.applyEmboss(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_engrave) {
				filteredBitmap = filter.applyEngrave(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_flea) {
				filteredBitmap = filter.applyFlea(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_gamma) {
				filteredBitmap = filter.applyGamma(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_grayscale) {
				filteredBitmap = filter.applyGrayscale(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_invert) {
				filteredBitmap = filter.applyInvert(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_mean_remove) {
				filteredBitmap = filter.applyMeanRemove(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_round_corner) {
				filteredBitmap = filter.applyRoundCorner(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_saturation) {
				filteredBitmap = filter.applySaturation(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_sepia) {
				filteredBitmap = filter
						.applySepiaToning(sourceBitmap, 1.5, 0.6, 0.12);
			} else if (targetView.getId() == R.id.effect_sepia_blue) {
				filteredBitmap = filter
						.applySepiaToning(sourceBitmap, 1.2, 0.87, 2.1);
			} else if (targetView.getId() == R.id.effect_smooth) {
				filteredBitmap = filter.applySmooth(sourceBitmap);
			} else if (targetView.getId() == R.id.effect_sheding_green) {
				filteredBitmap = filter.applyShading(sourceBitmap, Color.GREEN);
			} else if (targetView.getId() == R.id.effect_tint) {
				filteredBitmap = filter.applyTint(sourceBitmap);
			}
			// filteredBitmap stays null when the id matches no branch.
			return filteredBitmap;

		}

	}
}
