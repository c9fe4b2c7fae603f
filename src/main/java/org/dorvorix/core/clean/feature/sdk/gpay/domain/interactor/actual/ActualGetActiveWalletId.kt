/*
 * Asks the Google Pay repository for the active wallet id and returns it as this use case's
 * result, taking no input.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.either.Either
import org.dorvorix.either.success

class ActualGetActiveWalletId(
    private val gPayGoogleRepository: GPayGoogleRepository
) : GetActiveWalletId() {

    /**
     * The repository result is unwrapped and then wrapped again with success, so it fits the use
     * case's return type.
     */
    override suspend fun run(params: UseCase.None): Either<Failure<*>, String> =
        gPayGoogleRepository.getActiveWalletId()
            .getOrReturn()
            .success()
}
