/*
 * Spaces RecyclerView items apart vertically: at layout RecyclerView asks each decoration for
 * every item's offsets, and this one answers with a fixed pixel gap.
 */
package com.dorsalia.videoutility.gallery.config;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of pixels below every item.
 */
public class Ig_VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public Ig_VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No position check, so the last item gets the gap too, leaving space below it.
        outRect.bottom = verticalSpaceHeight;
    }
}
