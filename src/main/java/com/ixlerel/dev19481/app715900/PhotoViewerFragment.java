/*
 * One page of the photo viewer. newInstance stores the path, title, caption and caption visibility
 * in the arguments so the system can recreate the page, and hands in the image cache. onCreateView
 * fills in the texts, sets up the caption panel, tags the photo with its path and asks the cache;
 * a hit is shown at once, and a miss is filled later by ImageLoadTask. setCaptions changes the
 * panel and records the choice in the arguments.
 */
package com.ixlerel.dev19481.app715900;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Not kept in the arguments, so it is null after the system recreates the fragment and is
     * replaced in onCreateView.
     */
    private ImageCache imageCache;
    /**
     * Set in onCreateView; null until the view exists.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Only this instance receives the cache; a recreated page takes the shared one in
        // onCreateView.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.photoTitle)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.photoCaption)).setText(args.getString(CAPTION));
        captionPanel = page.findViewById(R.id.captionPanel);
        // Read from the arguments, so a recreated page shows the state of the last setCaptions
        // call.
        captionPanel.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // A page that the pager restored has no cache handed in: it takes the app's.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(inflater.getContext());
        }
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = page.findViewById(R.id.photo);
        // The tag tells ImageLoadTask whether this view still waits for this asset.
        photo.setTag(assetPath);
        // A long press on the photo opens the fragment's context menu.
        registerForContextMenu(photo);
        BitmapDrawable drawable = imageCache.load(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A hit clears the tag, just as a finished task does, marking the view as filled.
            photo.setTag(null);
        }
        return page;
    }

    /** Shows or hides the title and caption, fading them when animate is set. */
    public void setCaptions(boolean visible, boolean animate) {
        // Kept in the arguments, so the page comes back in this state when it is recreated.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Returns when the view does not exist yet or the panel is already as asked, so no
        // animation runs then; the arguments must exist, which holds for pages made by
        // newInstance.
        if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            // Uses the platform's fade animations, started after the visibility change.
            captionPanel.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
    }
}
