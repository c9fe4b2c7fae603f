/*
 * Accepts a value that is either empty or 8 to 13 characters long, of any kind; otherwise the form
 * shows the generic incorrect-value message.
 */
package org.dorvorix.core.form.validator.impl

import kotlin.text.Regex

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

class IdCodeValidator : IFormValidator<CharSequence> {
    companion object {
        /**
         * [\d\D] matches every character, line breaks included, so only length counts: 7
         * characters fail, 0 or 13 pass.
         */
        private const val ID_CODE_REGEX_PATTERN = "[\\d\\D]{8,13}|.{0}"

        const val ID_CODE_MIN_LENGTH: Int = 8
        const val ID_CODE_MAX_LENGTH: Int = 13
    }

    private val idCodeRegex by lazy { Regex(ID_CODE_REGEX_PATTERN) }

    override fun validate(value: CharSequence): Boolean {
        return idCodeRegex.matches(value)
    }

    override fun getErrorMessage() = R.string.field_incorrect_value

}
