package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.extension.FlowCollectorAdapter
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel

/**
 * Logs each fee, then shows it on the confirmation screen: an empty fee as FeeModel.Empty, any
 * other as its amount and currency.
 */
class FeesHandler(
    private val observer: LogObserver<Fee>,
    private val fragment: ConfirmCardTransferFragment
) : FlowCollectorAdapter.Handler<Fee> {

    override fun handle(value: Fee) {

        observer.onChanged(value)

        fragment.updateFee(
            if (value.isEmpty()) FeeModel.Empty
            else FeeModel.Data(value.amount.value!!, value.amount.currency!!.toOldCurrency())
        )

    }

}
