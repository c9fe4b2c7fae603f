/*
 * Accepts exactly four characters that are all digits; null fails. Kotlin's isDigit also accepts
 * non-ASCII digits such as Arabic-Indic ones.
 */
package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

/**
 * A card PIN is exactly [CARD_PIN_LENGTH] digits.
 */
class CardPinValidator : IFormValidator<CharSequence> {
    companion object {
        const val CARD_PIN_LENGTH = 4
    }

    override fun validate(value: CharSequence?): Boolean =
        value != null && value.length == CARD_PIN_LENGTH && value.all { it.isDigit() }

    override fun getErrorMessage() = R.string.validation_error_card_pin
}
