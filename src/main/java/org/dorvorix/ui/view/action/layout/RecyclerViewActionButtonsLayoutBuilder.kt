package org.dorvorix.ui.view.action.layout

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

/**
 * Lays the buttons of a list item in a row at its end, each as wide as its text.
 */
class RecyclerViewActionButtonsLayoutBuilder(context: Context) : ActionButtonsLayout.Builder(context) {

    override fun build(): ActionButtonsLayout {
        return ActionButtonsLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            buttons.forEach { button ->
                addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            actionButtons = buttons.toList()
        }.also {
            // Runs after the layout has taken the buttons, so the next build starts empty.
            reset()
        }
    }
}
