/*
 * Sends a DIP transfer by passing the payment details straight to DipTransferRepository and
 * returning its Either result as it is. Apart from this delegation, the use case adds no logic of
 * its own.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentResultEntity
import org.dorvorix.either.Either

class SendDipTransfer(
    private val dipTransferRepository: DipTransferRepository
) : UseCase<PaymentResultEntity, PaymentDetailsEntity>() {

    override suspend fun run(params: PaymentDetailsEntity): Either<Failure<*>, PaymentResultEntity> =
        dipTransferRepository.sendDipTransfer(params)
}
