/*
 * A LinearLayout that keeps a list of ActionButton items and passes its blocked flag on to each of
 * them. Subclasses of the nested Builder collect buttons and make the layout, and the companion
 * helper runs a setup block on a builder before it calls build.
 */
package org.dorvorix.ui.view.action.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import org.dorvorix.ui.view.action.button.ActionButton

class ActionButtonsLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        fun actionButtonsLayout(builder: Builder, block: Builder.() -> Unit): ActionButtonsLayout {
            builder.run(block)
            return builder.build()
        }
    }

    var isBlocked: Boolean = false
        set(value) {
            field = value
            actionButtons.forEach {
                it.isBlocked = value
            }
        }

    /**
     * Replacing this list does not apply the current isBlocked value to the new buttons; only a
     * later assignment to isBlocked reaches them.
     */
    var actionButtons = listOf<ActionButton>()


    abstract class Builder(var context: Context) {

        val buttons = ArrayList<ActionButton>()

        protected fun reset() {
            buttons.clear()
        }

        abstract fun build(): ActionButtonsLayout
    }
}
