package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.ui.payment.card.model.PaymentStatus

/**
 * Maps a completed payment use case result to [PaymentStatus.Success].
 */
private object ExecutePaymentSuccess : (UseCase.None) -> PaymentStatus.Success {
    /**
     * The argument is ignored, so every completion maps to the same Success.
     */
    override fun invoke(it: UseCase.None) = PaymentStatus.Success
}
