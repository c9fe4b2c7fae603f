package org.dorvorix.core.clean.base.presentation.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a space of the given dimension below the last item of the list.
 */
class FooterItemDecoration(@DimenRes private val resourceId: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.bottom = parent.resources.getDimensionPixelSize(resourceId)
        }
    }
}
