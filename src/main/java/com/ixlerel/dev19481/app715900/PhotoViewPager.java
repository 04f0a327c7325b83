/*
 * A ViewPager that passes each onPageScrolled call on to one extra listener, held in a
 * package-visible field, after its own handling.
 */
package com.ixlerel.dev19481.app715900;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager; scrollListener, while set, hears of every scroll step.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Set directly by code in this package; null means nothing is passed on.
     */
    ViewPager.OnPageChangeListener scrollListener;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // super runs first, so the pager's own scroll work and its registered listeners come
        // before this listener.
        super.onPageScrolled(position, offset, offsetPixels);
        if (scrollListener != null) {
            scrollListener.onPageScrolled(position, offset, offsetPixels);
        }
    }
}
