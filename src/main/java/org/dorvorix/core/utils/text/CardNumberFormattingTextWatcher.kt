package org.dorvorix.core.utils.text

import android.text.Editable
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * Card pan formatter, automatically adds space separator
 * after 4 symbols, thereby helping the user to perceive
 * the number of entered digits
 */
class CardNumberFormattingTextWatcher : SymbolFormattingTextWatcher() {

    /**
     * Starts at the unknown network's length. Update it once the network is known so the input is
     * capped at the right PAN length.
     */
    var maxPanLength = CardNetwork.UNKNOWN.panLength

    override fun formatInputEditable(editable: Editable): String {
        return StringUtils.removeNonDecimals(editable)
    }

    override fun getSeparator() = ' '

    /**
     * Groups of 4, so 16 digits show as "1234 5678 9012 3456".
     */
    override fun getSeparatedPartsLength() = 4

    override fun getValueLengthLimit() = maxPanLength
}
