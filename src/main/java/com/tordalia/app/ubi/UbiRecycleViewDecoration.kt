package com.tordalia.app.ubi

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Puts interval pixels between the rows of a vertical list. */
class UbiRecycleViewDecoration(context: Context, val interval: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = interval
        }
    }
}
