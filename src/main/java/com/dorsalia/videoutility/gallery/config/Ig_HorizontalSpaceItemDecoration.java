/*
 * Spaces RecyclerView items apart horizontally: at layout RecyclerView asks each decoration for
 * every item's offsets, and this one answers with a fixed pixel gap.
 */
package com.dorsalia.videoutility.gallery.config;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of pixels to the right of every item.
 */
public class Ig_HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpaceWidth;

    public Ig_HorizontalSpaceItemDecoration(int horizontalSpaceWidth) {
        this.horizontalSpaceWidth = horizontalSpaceWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No position check, so the last item gets the gap too, leaving space after it.
        outRect.right = horizontalSpaceWidth;
    }
}
