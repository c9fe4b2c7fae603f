/*
 * Draws separator views from the adapter above the RecyclerView items that ask for one. For a
 * given position, getItemOffsets must run before onDraw: it fetches the separator, caches it by
 * adapter position, sizes it with measureDimensions and reserves its height as top space for the
 * item. onDraw then paints each cached separator into that gap just above its child.
 */
package org.dorvorix.core.clean.feature.ui.view.recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import org.dorvorix.base.extension.measureDimensions

class SeparatorItemDecoration(val adapter: SeparatorAdapter) : RecyclerView.ItemDecoration() {
    private val separators = SparseArray<View>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position != NO_POSITION && adapter.hasSeparator(position)) {
            val separatorView = adapter.getSeparatorView(position)
            separators.put(position, separatorView)
            separatorView.measureDimensions(parent, ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            // For example, a separator 24 px tall pushes its item down 24 px, and drawSeparator
            // later translates the canvas to child.y - 24 so the view fills that gap.
            outRect.top = separatorView.height
        } else {
            separators.remove(position)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position != NO_POSITION && adapter.hasSeparator(position)) {
                    drawSeparator(c, position, child)
                }
            }
        }
    }

    private fun drawSeparator(canvas: Canvas, position: Int, child: View) {
        canvas.save()
        separators.get(position)?.also {
            canvas.translate(0f, child.y - it.height)
            it.draw(canvas)
        }
        canvas.restore()
    }
}
