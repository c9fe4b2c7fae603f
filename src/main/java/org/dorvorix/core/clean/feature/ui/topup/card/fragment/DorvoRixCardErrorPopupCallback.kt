/*
 * Supplies a callback for the card error popup that ignores the popup and returns Unit.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupWithDorvoRixCardErrorPopup

internal object DorvoRixCardErrorPopupCallback : (TopupWithDorvoRixCardErrorPopup) -> Unit {
    override fun invoke(popup: TopupWithDorvoRixCardErrorPopup) = Unit
}
