/*
 * Rebuilds a ConstraintLayout from a list of factories and stacks each produced view vertically.
 * The ConstraintSet exists only while render runs, and connect dereferences it with !!, so connect
 * may only be called inside render.
 */
package org.dorvorix.core.clean.feature.ui.view.details.optional

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class OptionalDetailsRenderer {

    private var _constraintSet: ConstraintSet? = null

    private val constraintSet get() = _constraintSet!!

    fun render(parent: ConstraintLayout, factories: List<OptionalDetailsViewFactory>) {

        _constraintSet = ConstraintSet()

        // The first view hangs off the parent's top, each following one off the previous view's bottom.
        var anchorId = parent.id
        var anchorSide = ConstraintSet.TOP

        parent.removeAllViews()

        factories.forEach {
            val view = it.produce(parent.context)
            view?.let {
                // The margin is read before addView, and views whose params carry no margins use
                // 0.
                val topMargin = ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin) ?: 0
                parent.addView(view)
                connect(parent, view.id, ConstraintSet.TOP, anchorId, anchorSide, topMargin)
                anchorId = view.id
                anchorSide = ConstraintSet.BOTTOM
            }
        }
        connect(parent, anchorId, ConstraintSet.BOTTOM, parent.id, ConstraintSet.BOTTOM)

        _constraintSet = null
    }

    private fun connect(layout: ConstraintLayout,
                        startId: Int, startSide: Int,
                        endId: Int, endSide: Int,
                        topMargin: Int = 0) {
        // Each call clones the layout's current constraints, adds one connection and applies the
        // set back, so earlier connections persist in the layout itself.
        constraintSet.apply {
            clone(layout)
            connect(startId, startSide, endId, endSide, topMargin)
            applyTo(layout)
        }
    }
}
