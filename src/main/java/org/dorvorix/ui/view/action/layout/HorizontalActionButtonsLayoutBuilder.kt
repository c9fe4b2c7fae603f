package org.dorvorix.ui.view.action.layout

import android.content.Context
import android.widget.LinearLayout

/**
 * Lays the buttons side by side in equal widths, in the order they were added.
 */
class HorizontalActionButtonsLayoutBuilder(context: Context) : ActionButtonsLayout.Builder(context) {

    override fun build(): ActionButtonsLayout {
        return ActionButtonsLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            buttons.forEach { button ->
                addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            actionButtons = buttons.toList()
        }.also {
            // Runs after the layout has taken the buttons, so the next build starts empty.
            reset()
        }
    }
}
