/*
 * Loads one asset photo in the background. doInBackground decodes the photo and caches it, and
 * onPostExecute shows it on the main thread if the view still exists and its tag still names this
 * asset path. The tag is the handshake with the caller: the caller sets the tag to the path before
 * the task starts, and the task clears it once the photo is shown.
 */
package com.ixlerel.dev1046765.app1186763;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset photo off the main thread, puts it in the ImageCache and shows it in the view,
 * unless the view's tag has meanwhile moved on to another photo.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final Context context;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        // A weak reference and the application context keep a pending task from holding the view
        // or its activity.
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext().getApplicationContext();
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // The cache gets the photo even if the view is later gone or reused, so the next
            // request for this path is a hit.
            ImageCache.getInstance(context).put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            Log.w("ImageLoadTask", "Cannot load " + assetPath, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (drawable != null && view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
