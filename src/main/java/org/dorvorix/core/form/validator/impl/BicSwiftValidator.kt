package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

/**
 * A BIC/SWIFT code: 4 letters of the bank, 2 of the country, 2 letters or digits of the location
 * and an optional branch of 3; "DEUTDEFF" and "DEUTDEFF500" pass.
 */
class BicSwiftValidator : IFormValidator<CharSequence> {
    companion object {
        private const val BIC_REGEX_PATTERN = "[A-Za-z]{6}[A-Za-z0-9]{2}([A-Za-z0-9]{3})?"
    }

    private val bicRegex by lazy { Regex(BIC_REGEX_PATTERN) }

    override fun validate(value: CharSequence?): Boolean = value != null && bicRegex.matches(value)

    override fun getErrorMessage() = R.string.field_incorrect_value
}
