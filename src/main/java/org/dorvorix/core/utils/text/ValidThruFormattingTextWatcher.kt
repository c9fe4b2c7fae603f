package org.dorvorix.core.utils.text

import android.text.Editable
import org.dorvorix.core.utils.StringUtils

/**
 * Card expiration date formatter, adds the "/" separator after the
 * month, so the input reads as MM/YY
 */
class ValidThruFormattingTextWatcher : SymbolFormattingTextWatcher() {

    override fun formatInputEditable(editable: Editable): String {
        return StringUtils.removeNonDecimals(editable)
    }

    override fun getSeparator() = '/'

    override fun getSeparatedPartsLength() = 2

    /**
     * Two digits of month and two of year.
     */
    override fun getValueLengthLimit() = 4
}
