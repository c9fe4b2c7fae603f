/*
 * Accepts one or more ASCII letters or digits. Null, empty text and any space or punctuation fail,
 * because matches requires the whole input to fit the pattern.
 */
package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

/**
 * The token printed with the card: letters and digits only.
 */
class CardTokenValidator : IFormValidator<CharSequence> {
    companion object {
        private const val CARD_TOKEN_REGEX_PATTERN = "[A-Za-z0-9]+"
    }

    private val cardTokenRegex by lazy { Regex(CARD_TOKEN_REGEX_PATTERN) }

    override fun validate(value: CharSequence?): Boolean = value != null && cardTokenRegex.matches(value)

    override fun getErrorMessage() = R.string.field_incorrect_value
}
