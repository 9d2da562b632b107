/*
 * Exposes files bundled in the app's assets to other apps through a read-only content provider.
 * The URI path, minus its leading slash, names the asset. openAssetFile and openTypedAssetFile
 * hand back descriptors from AssetManager.openFd, and query describes the same asset in a one-row
 * cursor. The assets field is set in onCreate and then read by both open methods and query.
 * Insert, update and delete change nothing.
 */
package com.mivorio.dev706158.app770430;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FileAssetProvider extends ContentProvider {
	private AssetManager assets;

	@Override
	public boolean onCreate() {
        assets = getContext().getAssets();
		return true;
	}

	@Override
    public Uri insert(Uri uri, ContentValues values) {
       return null;
    }

	@Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
       return 0;
    }

	@Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
       return 0;
    }

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so a URI path of /photos/a.jpg becomes photos/a.jpg, the
        // asset-relative name that openFd expects.
        String filename = uri.getPath().substring(1);
        AssetFileDescriptor afd;
        if(filename != null) {
            try {
	            afd = assets.openFd(filename);
            } catch(IOException ignored) {
	            // Any IOException from openFd, such as a missing asset, is rethrown as
	            // FileNotFoundException with a localized message.
	            throw new FileNotFoundException(getUnableToOpenMessage(uri));
            }
        }
        else {
	        throw new FileNotFoundException(getUnableToOpenMessage(uri));
        }
        return afd;
    }

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Uses the same lookup as openAssetFile, and neither mimeTypeFilter nor opts is consulted.
		String filename = uri.getPath().substring(1);
		AssetFileDescriptor afd;
		if(filename != null) {
			try {
				afd = assets.openFd(filename);
			} catch(IOException ignored) {
				throw new FileNotFoundException(getUnableToOpenMessage(uri));
			}
		}
		else {
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}
		return afd;
	}

	@Override
	public ParcelFileDescriptor openFile (Uri uri, String mode) {
		return null;
	}

	@Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String filename = uri.getPath().substring(1);
        // Size stays 0 when the asset cannot be opened, and that 0 selects the column set without
        // SIZE.
        long size = 0;
        // Get the file size from the asset
        if(filename != null) {
            try {
                AssetFileDescriptor fd = assets.openFd(filename);
                if(fd != null) {
                    size = fd.getLength();
                    // The descriptor is opened only to read its length, so it is closed at once.
                    fd.close();
                }
            }
            catch(IOException ignored) {
            }
        }
        String[] cols;
        if(size == 0)
            cols = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        else
            cols = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

        MatrixCursor c = new MatrixCursor(cols);
        if(size != 0) {
            // Row values must match the cols order chosen above: a 2048-byte asset gives name,
            // 2048, MIME type, data, while size 0 gives a three-value row.
            c.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        else {
            c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        return c;
    }

	private static String getUnableToOpenMessage(Uri uri) {
		// Formats the message from the application's string resource, with the URI as its
		// argument.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
}
