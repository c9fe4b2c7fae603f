/*
 * Draws date headers above list items. getItemOffsets asks the SeparatorAdapter whether a position
 * needs a header, measures that header, reserves its height as top space and caches the view by
 * position. onDraw then draws each cached header in that gap, so it depends on getItemOffsets
 * having run for the same positions.
 */
package org.dorvorix.core.clean.base.presentation.recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.measureDimensions
import org.dorvorix.core.clean.feature.ui.view.recycler.decoration.SeparatorAdapter

class DateItemDecoration(val adapter: SeparatorAdapter) : RecyclerView.ItemDecoration() {

    private val headers = SparseArray<View>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (adapter.hasSeparator(position)) {
            val headerView = adapter.getSeparatorView(position)
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Caching lets onDraw reuse the measured view instead of building a new one.
            headers.put(position, headerView)
            headerView.measureDimensions(parent, layoutParams)
            outRect.top = headerView.height

        } else {
            // Dropping the entry stops a position that lost its header from drawing a stale one.
            headers.remove(position)
        }

    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if(childPosition == RecyclerView.NO_POSITION) continue
            if (adapter.hasSeparator(childPosition)) drawHeaderView(
                canvas = c,
                position = childPosition,
                translateY = child,
            )
        }
    }

    private fun drawHeaderView(canvas: Canvas, position: Int, translateY: View) {
        canvas.save()
        val header = headers[position]
        // Moves the canvas up from the child's top by the header height. For example, a child at y
        // 200 with a 48 header draws it at 152. A missing header draws nothing.
        canvas.translate(/* dx = */ 0F, /* dy = */ translateY.y - (header?.height ?: 0))
        header?.draw(canvas)
        canvas.restore()
    }
}
