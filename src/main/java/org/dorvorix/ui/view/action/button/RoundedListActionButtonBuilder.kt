/*
 * Builds ActionButtons with the alternative accept or decline styles and a tiny text size, then
 * resets the builder so the same instance can produce the next button.
 */
package org.dorvorix.ui.view.action.button

import android.content.Context
import android.util.TypedValue
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.ui.R
import org.dorvorix.ui.extension.view.setStateOnClickListener

class RoundedListActionButtonBuilder(context: Context) : ActionButton.Builder(context) {
    companion object {
        private val styleAttributes = mapOf(
            ActionButton.Type.PRIMARY to R.attr.acceptButtonAlternativeStyle,
            ActionButton.Type.SECONDARY to R.attr.declineButtonAlternativeStyle
        )
    }

    override fun build(): ActionButton {
        return ActionButton(context, null, styleAttributes.getValue(type))
            .apply {
                // When textRes is set, its string wins over text.
                setText(
                    textRes?.let { this@RoundedListActionButtonBuilder.context.getString(it) }
                        ?: this@RoundedListActionButtonBuilder.text
                )
                // The dimension is read through getDimensionPX and applied with COMPLEX_UNIT_PX,
                // so the value is used as raw pixels and no further sp scaling is applied.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@RoundedListActionButtonBuilder.context.getDimensionPX(R.dimen.text_size_tiny).toFloat()
                )
                setStateOnClickListener(initialListener = action)
            }.also {
                reset()
            }
    }
}
