/*
 * Forwards each amount to the LogObserver first, then shows it on the main currency board.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard

fun amountChangeHandler(
    observer: LogObserver<Any?>,
    fragment: SucceedDipTransferFragment,
    amount: Any?
) {
    observer.onChanged(amount)
    // Any Number is narrowed to Long, so 12.9 becomes 12; null or a non-Number fails the cast.
    val longValue = (amount as Number).toLong()
    fragment.binding.currenciesBoard.setAmount(CurrencyDisplayBoard.Type.MAIN, longValue)
}
