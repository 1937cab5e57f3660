/*
 * Maps content URIs directly onto the APK's assets. openAssetFile drops the leading slash from the
 * URI path and opens that asset for reading only, and getType guesses the MIME type from the same
 * name. Query, insert, delete and update change nothing and return null or 0.
 */
package com.ixlerel.dev1046765.app1186763.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Serves the app's asset photos to other apps, read only: the URI's path names the asset, as in
 * content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/Gallery/gallery_0/a.png.
 */
public class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode but "r", such as the "w" that openOutputStream passes, is refused with
        // FileNotFoundException.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Assets are read only: " + uri);
        }
        try {
            return getContext().getAssets().openFd(assetPath(uri));
        } catch (IOException e) {
            // openFd's IOException, including its own FileNotFoundException for a missing asset,
            // is rethrown as the FileNotFoundException this method declares.
            throw new FileNotFoundException("No asset for " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // The type comes from the extension only: "a.png" gives "image/png", and an unknown
        // extension gives null.
        return URLConnection.guessContentTypeFromName(assetPath(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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

    private static String assetPath(Uri uri) {
        // Example: the path "/Gallery/gallery_0/a.png" becomes the asset name
        // "Gallery/gallery_0/a.png".
        return uri.getPath().substring(1);
    }
}
