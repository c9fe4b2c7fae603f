/*
 * Supplies a callback for the bank topup popup that ignores the popup entirely.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.core.clean.feature.ui.view.popup.EngageTopupWithBankPopup

internal object BankEngagingPopupCallback : (EngageTopupWithBankPopup) -> Unit {
    override fun invoke(popup: EngageTopupWithBankPopup) = Unit
}
