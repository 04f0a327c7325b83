/*
 * A RecyclerView that clears its adapter each time it is detached from a window; its three
 * constructors just pass through to the base class.
 */
package com.ixlerel.dev19481.app715900;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true removes and recycles the existing item views, so the detached view keeps
        // neither the adapter nor the views it had bound.
        swapAdapter(null, true);
    }
}
