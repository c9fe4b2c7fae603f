/*
 * Reformats the text after each edit. The text is cut to its digits, then a plus sign and those
 * digits go through libphonenumber's as-you-type formatter with no region, and a differing result
 * replaces the text.
 */
package org.dorvorix.core.utils.text

import android.text.Editable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.dorvorix.core.utils.StringUtils

/**
 * Formats the typed phone number in international form as it is typed: "+44 7400 123456".
 */
class PhoneNumberFormattingTextWatcher : TextWatcher {

    /**
     * The replace below calls afterTextChanged again; this flag makes that nested pass return at
     * once.
     */
    private var isSelfChange = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(input: Editable) {
        if (isSelfChange) return
        val digits = StringUtils.removeNonDecimals(input)
        val formatted = if (digits.isEmpty()) "" else format(digits)
        if (formatted != input.toString()) {
            isSelfChange = true
            input.replace(0, input.length, formatted)
            isSelfChange = false
        }
    }

    private fun format(digits: String): String {
        // A fresh formatter is made each time, so the whole number is reformatted; the last
        // inputDigit result covers all digits.
        val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(UNKNOWN_REGION)
        var formatted = ""
        (PLUS + digits).forEach { formatted = formatter.inputDigit(it) }
        return formatted
    }

    companion object {
        private const val PLUS = "+"
        private const val UNKNOWN_REGION = "ZZ"
    }
}
