/*
 * Turns a dp spacing into pixels once and gives every cell the same half spacing on all four
 * sides, so neighbouring cells sit a full spacing apart and the outer edge gets half.
 */
package com.ixlerel.dev19481.app715900;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given number of dp between neighbouring cells: half of it on each side of a cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // 8 dp at density 2.0 gives 16 px, halved to 8 px; Math.round settles fractional pixels.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
