/*
 * Handles one CalculatedSourceAccount value: passes it to the given LogObserver, then shows its
 * account's currency as the equivalent currency on the fragment's board.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.CalculatedSourceAccount
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard

private fun setEquivalentCurrency(logObserver: LogObserver<CalculatedSourceAccount>, it: CalculatedSourceAccount, fragment: SucceedDipTransferFragment) {
    logObserver.onChanged(it)
    fragment.binding.currenciesBoard.setCurrency(CurrencyDisplayBoard.Type.EQUIVALENT, it.account.currency)
}
