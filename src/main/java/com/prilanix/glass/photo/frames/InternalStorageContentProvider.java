/*
 * Serves one file, glass.jpg in the app's internal files directory, through a content URI:
 * onCreate makes sure the file exists, getType maps the URI's ending to a JPEG MIME type, and
 * openFile opens that file whatever the URI path is. Insert, query, update and delete do nothing
 * and return zero or null.
 */
package com.prilanix.glass.photo.frames;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageContentProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://eu.example.android.simplecropimage.example/");

	private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();
	static {
		// image
		MIME_TYPES.put(".jpg", "image/jpeg");
		MIME_TYPES.put(".jpeg", "image/jpeg");
	}

	@Override
	public boolean onCreate() {
		try {

			File file = new File(this.getContext().getFilesDir(), "glass.jpg");

			// A newly created empty file triggers notifyChange so observers of CONTENT_URI reload;
			// an existing file is left untouched.
			if (!file.exists()) {
				file.createNewFile();

				this.getContext().getContentResolver()
						.notifyChange(CONTENT_URI, null);
			}

			// false is returned only when creating the file throws.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public String getType(final Uri uri) {
		final String path = uri.toString();
		// Matching is a case-sensitive suffix check on the whole URI string: ".../x.jpeg" gives
		// image/jpeg, while ".../x.JPG" gives null.
		for (final String extension : MIME_TYPES.keySet()) {
			if (path.endsWith(extension)) {
				return (MIME_TYPES.get(extension));
			}
		}
		return (null);
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode)
			throws FileNotFoundException {
		File f = new File(this.getContext().getFilesDir(), "glass.jpg");

		// The URI appears only in the error message; every request opens the same file.
		if (!f.exists())
			throw new FileNotFoundException(uri.getPath());
		else {
			return ParcelFileDescriptor.open(f,
					ParcelFileDescriptor.MODE_READ_ONLY
							| ParcelFileDescriptor.MODE_WRITE_ONLY);
		}
	}

	@Override
	public int delete(final Uri uri, final String selection,
			final String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
			final String selection, final String[] selectionArgs,
			final String sortOrder) {

		return null;
	}

	@Override
	public int update(final Uri uri, final ContentValues values,
			final String selection, final String[] selectionArgs) {
		return 0;
	}
}
