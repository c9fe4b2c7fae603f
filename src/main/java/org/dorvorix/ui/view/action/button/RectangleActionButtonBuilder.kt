/*
 * Builds ActionButtons with the rectangular accept or decline style that matches type, then resets
 * the builder for reuse.
 */
package org.dorvorix.ui.view.action.button

import android.content.Context
import org.dorvorix.ui.R
import org.dorvorix.ui.extension.view.setStateOnClickListener

class RectangleActionButtonBuilder(context: Context) : ActionButton.Builder(context) {

    override fun build(): ActionButton {
        return ActionButton(context, null, styleAttributes.getValue(type))
            .apply {
                // A set textRes takes precedence over text. Context is qualified with the builder
                // because inside apply the button's own context would be used.
                setText(
                    textRes?.let { this@RectangleActionButtonBuilder.context.getString(it) }
                        ?: this@RectangleActionButtonBuilder.text
                )
                setStateOnClickListener(initialListener = action)
            }.also {
                reset()
            }
    }

    companion object {
        private val styleAttributes = mapOf(
            ActionButton.Type.PRIMARY to R.attr.acceptButtonStyle,
            ActionButton.Type.SECONDARY to R.attr.declineButtonStyle
        )
    }
}
