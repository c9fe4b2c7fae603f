/*
 * Logs a received fee and shows its currency and amount on the fragment's currencies board.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

fun SucceedDipTransferFragment.feeReceived(logObserver: LogObserver<FeeModel.Data>, fee: FeeModel.Data) {
    logObserver.onChanged(fee)
    binding.currenciesBoard.setPaymentFee(fee.currency, fee.amount)
}
