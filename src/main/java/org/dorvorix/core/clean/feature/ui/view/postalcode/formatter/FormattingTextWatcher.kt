package org.dorvorix.core.clean.feature.ui.view.postalcode.formatter

import android.text.Editable
import org.dorvorix.core.utils.text.TextWatcherAdapter

/**
 * Formats a postal code while it is typed; formatText applies the same format to text already in
 * the field.
 */
abstract class FormattingTextWatcher : TextWatcherAdapter() {

    protected abstract fun format(value: String): String

    private var isSelfChange = false

    override fun afterTextChanged(input: Editable) {
        if (isSelfChange) return
        val formatted = format(input.toString())
        if (formatted != input.toString()) {
            isSelfChange = true
            input.replace(0, input.length, formatted)
            isSelfChange = false
        }
    }

    /**
     * Only editable text can be reformatted in place; anything else is left as it is.
     */
    fun formatText(text: CharSequence?) {
        (text as? Editable)?.let { afterTextChanged(it) }
    }
}
