/*
 * Logs a fee value and renders it in the paymentDetails view.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel

private fun SendCardTransferFragment.renderFeeValue(
    it: Any?,
    observer: LogObserver<Any?>,
    fragment: SendCardTransferFragment,
) {
    observer.onChanged(it)
    // Non-null cast: a null or non-FeeModel value throws before anything is rendered.
    val item = it as FeeModel
    binding.paymentDetails.renderFee(item)
}
