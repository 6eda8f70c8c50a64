/*
 * Gives every RecyclerView item the same margin on all four sides, in pixels taken from a
 * dimension resource.
 */
package com.briverix.car.photoEditor.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same offset, read from a dimension resource, around every item.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        // The dimension is converted to whole pixels once, when the decoration is built.
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice
        // itemOffset.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
