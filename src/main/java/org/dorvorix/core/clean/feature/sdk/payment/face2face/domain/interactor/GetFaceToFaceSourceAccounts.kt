/*
 * Use case that loads the source accounts able to fund a face-to-face payment of a given amount.
 * It passes the amount's value and its currency id to the repository.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceRepository
import org.dorvorix.either.Either
import org.dorvorix.either.failure

class GetFaceToFaceSourceAccounts
constructor(private val faceToFaceRepository: FaceToFaceRepository) : UseCase<List<SourceAccount>, Amount>() {
    // A null currency skips the repository and fails with SourceAccountsFailure caused by
    // CurrencyNotSet. Otherwise the repository's result is returned as is.
    override suspend fun run(params: Amount): Either<Failure<*>, List<SourceAccount>> = params.currency
            ?.let { faceToFaceRepository.getSourceAccounts(params.value, it.id) }
            ?: failure(wrapFailure(DipTransferFailure.CurrencyNotSet()))

    // Wraps the given cause and location in a SourceAccountsFailure.
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
            DipTransferFailure.SourceAccountsFailure(causedBy, at)
}
