/*
 * Use case that asks the repository for the cost of a face-to-face payment, or answers with
 * SendingPaymentResultEntity.EMPTY when the input is incomplete; both branches are wrapped in
 * success.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceRepository
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.CalculateSendingPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity
import org.dorvorix.either.Either
import org.dorvorix.either.success

class CalculateSendingPayment
constructor(private val repository: FaceToFaceRepository) : UseCase<SendingPaymentResultEntity, CalculateSendingPaymentEntity>() {
    override suspend fun run(params: CalculateSendingPaymentEntity): Either<Failure<*>, SendingPaymentResultEntity> {
        // A zero amount or a zero source account gives an empty result without calling the repository
        return success(if (params.dstAmount != 0L && params.srcAccountId != 0L) {
            // getOrReturn unwraps the repository's Either, so its value can be wrapped by the same
            // success call as the EMPTY branch.
            repository.calculateSendingPayment(params).getOrReturn()
        } else SendingPaymentResultEntity.EMPTY)
    }

}
