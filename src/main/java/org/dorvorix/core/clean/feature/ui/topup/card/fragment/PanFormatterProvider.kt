/*
 * Builds a new card number formatting text watcher on each call, so calls never share an instance.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.core.utils.text.CardNumberFormattingTextWatcher

internal object PanFormatterProvider : () -> CardNumberFormattingTextWatcher {
    override fun invoke(): CardNumberFormattingTextWatcher {
        return CardNumberFormattingTextWatcher()
    }
}
