/*
 * A process-wide cache of decoded asset drawables, sized by bitmap bytes, plus one background
 * decoding thread. load returns a hit at once, or queues the caller's ImageLoadTask, which decodes
 * the asset and calls put. A caller shows a returned drawable directly and otherwise waits for the
 * task.
 */
package com.ixlerel.dev19481.app715900;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's decoded photos by asset path, within an eighth of the memory the app may use, and
 * the background thread that decodes them.
 */
public final class ImageCache {
    private static ImageCache instance;

    /**
     * The application context, so the singleton holds no screen.
     */
    final Context context;
    /**
     * One thread runs the queued decodes one at a time, in order.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /** The cached drawable of the asset; null when there is none yet, and the task is started. */
    public BitmapDrawable load(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // Each miss queues its task, so repeated misses for one path decode it more than once.
            decoder.execute(task);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}
