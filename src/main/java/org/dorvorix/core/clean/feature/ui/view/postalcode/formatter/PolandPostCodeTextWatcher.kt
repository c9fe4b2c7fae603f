package org.dorvorix.core.clean.feature.ui.view.postalcode.formatter

/**
 * Polish postal codes are five digits written as NN-NNN: other characters are dropped, digits past
 * the fifth are cut off, and the dash goes after the second digit.
 */
class PolandPostCodeTextWatcher : FormattingTextWatcher() {

    override fun format(value: String): String {
        val digits = value.filter { it.isDigit() }.take(DIGITS)
        return if (digits.length > DASH_POSITION) {
            digits.substring(0, DASH_POSITION) + DASH + digits.substring(DASH_POSITION)
        } else {
            digits
        }
    }

    companion object {
        private const val DIGITS = 5
        private const val DASH_POSITION = 2
        private const val DASH = '-'
    }
}
