/*
 * Form view with a header and two PIN entry fields, one for the PIN and one for repeating it. The
 * constructor reads the EnterPinView styled attributes for the header title, both labels and a
 * shared maximum length, then recycles them. The main and repeat properties read and write the
 * field values as strings, and clearFields resets both fields.
 */
package org.dorvorix.core.clean.feature.ui.epin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewEnterPasswordBinding

class EnterPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = ViewEnterPasswordBinding.inflate(LayoutInflater.from(context), this, true)

    var main: String
        get() = binding.main.value.toString()
        set(pin) {
            binding.main.setValue(pin)
        }

    var repeat: String
        get() = binding.repeat.value.toString()
        set(pin) {
            binding.repeat.setValue(pin)
        }

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.EnterPinView, defStyleAttr, 0
        )

        // A missing string attribute becomes an empty string rather than null.
        try {
            binding.header.setTitleText(styledAttributes.getString(R.styleable.EnterPinView_header) ?: String.empty())
            binding.main.setLabelText(styledAttributes.getString(R.styleable.EnterPinView_enterPinLabel) ?: String.empty())
            binding.repeat.setLabelText(styledAttributes.getString(R.styleable.EnterPinView_reenterPinLabel) ?: String.empty())
            // Both fields get the same limit, which is 4 when the attribute is not set.
            val maxLength = styledAttributes.getInteger(R.styleable.EnterPinView_maxLength, DEFAULT_PIN_LENGTH)
            binding.main.setMaxLength(maxLength)
            binding.repeat.setMaxLength(maxLength)
        } finally {
            // Recycling in finally releases the TypedArray even if a setter above throws.
            styledAttributes.recycle()
        }
    }

    /**
     * Goes through the property setters, so each field receives an empty value.
     */
    fun clearFields() {
        main = String.empty()
        repeat = String.empty()
    }

    companion object {
        private const val DEFAULT_PIN_LENGTH = 4
    }
}
