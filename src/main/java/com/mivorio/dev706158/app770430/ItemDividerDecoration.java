/*
 * RecyclerView decoration that turns a dp size into whole pixels once, in the constructor, and
 * reserves that gap after every item.
 */
package com.mivorio.dev706158.app770430;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a gap of the given dp to the right of and below each item.
 */
final class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;

    ItemDividerDecoration(Context context, float dp) {
        // The cast drops the fraction: 1.5 dp at density 1.5 is 2.25 px, which gives 2.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }
}
