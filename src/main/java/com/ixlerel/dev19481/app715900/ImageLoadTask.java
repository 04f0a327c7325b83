/*
 * Runs on ImageCache's decoding thread: it opens the asset, decodes it, stores it in the cache,
 * and posts to the main thread to set it on the view. The view's tag links the two:
 * PhotoViewerFragment sets it to the asset path, and it is cleared once a drawable is shown.
 */
package com.ixlerel.dev19481.app715900;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread and caches it. The view gets it only while its tag
 * still names that asset, so a recycled view never shows a photo meant for its old position.
 */
public class ImageLoadTask implements Runnable {
    private final ImageView view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void run() {
        ImageCache cache = ImageCache.getInstance(view.getContext());
        Bitmap bitmap;
        try (InputStream in = cache.context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // An unreadable asset or an undecodable stream leaves the view unchanged and caches
            // nothing.
            return;
        }
        if (bitmap == null) {
            return;
        }
        final BitmapDrawable drawable = new BitmapDrawable(cache.context.getResources(), bitmap);
        // Cached even if the view has moved on, so the next load of this path is a hit.
        cache.put(assetPath, drawable);
        // Views may only be changed on the main thread, so the update is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (assetPath.equals(view.getTag())) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        });
    }
}
