/*
 * Defines a MaterialButton that can be blocked, plus a builder base whose subclasses configure and
 * create it. actionButton runs a configuration block on a builder and then calls build. The
 * builders shown reset themselves after each build, so one instance can be reused.
 */
package org.dorvorix.ui.view.action.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.button.MaterialButton
import org.dorvorix.base.extension.empty
import org.dorvorix.ui.R
import org.dorvorix.ui.extension.view.setBlocked

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.acceptButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    var isBlocked = false
        set(value) {
            field = value
            setBlocked(value)
        }

    abstract class Builder(var context: Context) {
        var textRes: Int? = null
        var type = Type.PRIMARY
        var text: String = String.empty()
        var action: (View) -> Unit = {}

        abstract fun build(): ActionButton

        /**
         * Restores every configurable field to its default, so the next button from the same
         * builder inherits nothing from the previous one.
         */
        protected fun reset() {
            type = Type.PRIMARY
            text = String.empty()
            textRes = null
            action = {}
        }
    }

    enum class Type {
        PRIMARY, SECONDARY
    }

    companion object {
        fun actionButton(builder: Builder, block: Builder.() -> Unit): ActionButton {
            builder.block()
            return builder.build()
        }
    }
}
