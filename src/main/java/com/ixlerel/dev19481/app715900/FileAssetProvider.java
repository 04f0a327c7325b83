/*
 * Serves files packed in the app's assets through a content provider. The URI path without its
 * leading slash is used as the asset path. query answers with a one-row cursor holding the name,
 * the size when it can be read, a fixed JPEG MIME type and the last path segment as data.
 * openAssetFile and openTypedAssetFile return the asset's descriptor directly. The only state is
 * the AssetManager taken in onCreate, which every lookup uses, and the write operations change
 * nothing.
 */
package com.ixlerel.dev19481.app715900;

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

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate, so every other method depends on onCreate having run first.
     */
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        this.assets = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Drops the leading slash, so a URI path of "/img/a.jpg" becomes the asset path
        // "img/a.jpg".
        String path = uri.getPath().substring(1);
        // A length of 0 means the size is unknown and the size column is left out
        long length = 0;
        if (path != null) {
            try {
                // The descriptor is opened only to read its length and is closed right away. If
                // openFd throws, the exception is swallowed and length stays 0.
                AssetFileDescriptor afd = assets.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException ignore) {
                    }
                }
            } catch (IOException ignore) {
            }
        }

        // The column set depends on the length: with a length of 0 the SIZE column is left out,
        // and the row below must match whichever set was chosen.
        String columns[] = length == 0
                ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (length == 0) {
            // DISPLAY_NAME and DATA both take the last path segment, and the MIME type is always
            // JPEG whatever the file holds.
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same JPEG type, matching the MIME column in query.
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Same path rule as in query. The caller owns the returned descriptor and must close it.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assets.openFd(path);
            } catch (IOException ignore) {
            }
        }
        // Reached whenever openFd fails, so a missing asset turns into a FileNotFoundException
        // with a localized message.
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String aMimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Ignores the MIME filter and options and returns the same descriptor openAssetFile would.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assets.openFd(path);
            } catch (IOException ignore) {
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    private static String buildErrorMessage(Uri uri) {
        return AndromoApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }
}
