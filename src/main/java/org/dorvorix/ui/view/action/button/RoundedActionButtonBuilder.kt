/*
 * Builds ActionButtons with the alternative accept or decline style keyed by type. Otherwise it
 * follows the rectangle builder, including the reset after each build.
 */
package org.dorvorix.ui.view.action.button

import android.content.Context
import org.dorvorix.ui.R
import org.dorvorix.ui.extension.view.setStateOnClickListener

class RoundedActionButtonBuilder(context: Context) : ActionButton.Builder(context) {

    override fun build(): ActionButton {
        return ActionButton(context, null, styleAttributes.getValue(type))
            .apply {
                setText(
                    textRes?.let { this@RoundedActionButtonBuilder.context.getString(it) }
                        ?: this@RoundedActionButtonBuilder.text
                )
                setStateOnClickListener(initialListener = action)
            }.also {
                // Runs after the button is configured, so the returned button keeps its settings
                // while the builder goes back to defaults.
                reset()
            }
    }

    companion object {
        private val styleAttributes = mapOf(
            ActionButton.Type.PRIMARY to R.attr.acceptButtonAlternativeStyle,
            ActionButton.Type.SECONDARY to R.attr.declineButtonAlternativeStyle
        )
    }
}
