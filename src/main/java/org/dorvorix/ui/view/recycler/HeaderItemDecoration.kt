package org.dorvorix.ui.view.recycler

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a space of [dimenRes] above the first item of the list.
 */
class HeaderItemDecoration(@DimenRes private val dimenRes: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = parent.context.resources.getDimensionPixelSize(dimenRes)
        }
    }
}
