package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.DipTransferRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentResultEntity

sealed class DipTransferEvent<out T>(data: T) : Event<T>(data) {
    /**
     * Emitted with the PaymentResultEntity of a sent transfer request.
     */
    class RequestSent(data: PaymentResultEntity) : DipTransferEvent<PaymentResultEntity>(data)

    /**
     * Emitted with the stored request once the payer has been asked for the money.
     */
    class MoneyRequested(data: DipTransferRequestEntity) : DipTransferEvent<DipTransferRequestEntity>(data)
}
