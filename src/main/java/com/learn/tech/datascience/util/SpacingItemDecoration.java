/*
 * Insets every RecyclerView item by the same pixel amount on all four sides. Neighbouring items
 * each add their own inset, so spacing 8 leaves 16 pixels between items but only 8 at the list
 * edges.
 */
package com.learn.tech.datascience.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Class extends {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration} and is used to set the
 * spacing for recycler view item.
 *
 *
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public SpacingItemDecoration(Context context, int dimenResId) {
        // getDimensionPixelSize rounds the dimension to whole pixels.
        this(context.getResources().getDimensionPixelSize(dimenResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
