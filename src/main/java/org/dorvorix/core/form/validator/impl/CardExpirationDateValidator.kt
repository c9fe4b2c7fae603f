/*
 * Checks a card expiry typed as two-digit month, slash and two-digit year: the whole text must
 * match, the month must lie in 1..12, and the date must not fall before the current month.
 */
package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator
import java.util.Calendar

/**
 * An expiry date "MM/YY" with a real month, not before the current month.
 */
class CardExpirationDateValidator : IFormValidator<CharSequence> {
    companion object {
        private const val EXPIRATION_DATE_REGEX_PATTERN = "(\\d{2})/(\\d{2})"
    }

    private val expirationDateRegex by lazy { Regex(EXPIRATION_DATE_REGEX_PATTERN) }

    override fun validate(value: CharSequence?): Boolean {
        val match = value?.let { expirationDateRegex.matchEntire(it) } ?: return false
        val month = match.groupValues[1].toInt()
        // Two-digit years are read as 2000 to 2099, so "07/31" becomes month 7 of 2031.
        val year = 2000 + match.groupValues[2].toInt()
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        // Calendar.MONTH counts January as 0, so one is added to compare it with the typed month.
        val currentMonth = now.get(Calendar.MONTH) + 1
        return year > currentYear || (year == currentYear && month >= currentMonth)
    }

    override fun getErrorMessage() = R.string.validation_error_card_expiration_date
}
