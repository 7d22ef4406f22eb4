/*
 * Gives every item except the last a right offset equal to the end dimension, read once in pixels.
 * With three items, positions 0 and 1 get the margin and position 2 gets none; without an adapter
 * the bound is -1, so no item gets it.
 */
package com.m360.android.design.list

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a margin after every item but the last.
 */
class MarginItemDecoration(resources: Resources, @DimenRes end: Int) : RecyclerView.ItemDecoration() {
    private val endMargin = resources.getDimensionPixelSize(end)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) outRect.right = endMargin
    }
}
