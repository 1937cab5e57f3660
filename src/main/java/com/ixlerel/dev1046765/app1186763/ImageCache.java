/*
 * Holds decoded asset photos in one process-wide LruCache keyed by asset path. A miss starts the
 * caller's ImageLoadTask, which puts its result back through put.
 */
package com.ixlerel.dev1046765.app1186763;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Keeps the decoded asset photos in memory, up to an eighth of the heap, least recently used
 * out first. One cache serves the whole app.
 */
public class ImageCache {
    private static ImageCache instance;

    /**
     * The budget is in bytes because sizeOf returns each bitmap's byte count; a 256 MB heap limit
     * gives 32 MB, and the value is capped at Integer.MAX_VALUE before the int cast.
     */
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * @return the cached photo; when there is none, null after starting the task that loads it
     */
    public BitmapDrawable getDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // A miss runs the given task on the shared thread pool; an AsyncTask can be executed
            // only once, so each call needs a fresh task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}
