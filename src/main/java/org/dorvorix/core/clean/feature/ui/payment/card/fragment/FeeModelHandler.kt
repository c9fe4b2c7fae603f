/*
 * Handles each collected FeeModel by passing it first to the observer's onChanged and then to the
 * fragment's updateFee.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.extension.FlowCollectorAdapter
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel

class FeeModelHandler(
    private val observer: LogObserver<FeeModel>,
    private val fragment: ConfirmCardTransferFragment
) : FlowCollectorAdapter.Handler<FeeModel> {

    override fun handle(value: FeeModel) {

        // The observer is called first, so it still receives the value if updateFee throws.
        observer.onChanged(value)

        fragment.updateFee(value)

    }

}
