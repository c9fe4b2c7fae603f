/*
 * Clears the card number in the add-card view when invoked.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupAddCardView

internal class PanFieldClearAction(
    private val view: TopupAddCardView
) : () -> Unit {
    override fun invoke() {
        // The empty string replaces the number, with the true flag passed through to setPan.
        view.setPan(String.empty(), true)
    }
}
