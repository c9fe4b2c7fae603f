/*
 * Normalizes typed amount text before parsing it as a BigDecimal, and points to the amount error
 * string on failure.
 */
package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator
import java.math.BigDecimal

/**
 * The amount as typed ("12,50", "1 000.5") must be a number greater than zero.
 */
class AmountValidator : IFormValidator<CharSequence> {

    override fun validate(value: CharSequence?): Boolean {
        // Example: "1 000,50" becomes "1000.50" and passes. "0,00" parses to zero and fails.
        // "1.000,5" becomes "1.000.5", fails to parse and fails. null fails.
        val amount = value?.toString()
            ?.filterNot { it.isWhitespace() }
            ?.replace(',', '.')
            ?.toBigDecimalOrNull()
        return amount != null && amount > BigDecimal.ZERO
    }

    override fun getErrorMessage() = R.string.validation_error_amount
}
