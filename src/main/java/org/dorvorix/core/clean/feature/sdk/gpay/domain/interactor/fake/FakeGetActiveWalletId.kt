package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Used while Google Pay is not set up: there is no wallet, so the id is empty.
 */
internal class FakeGetActiveWalletId : GetActiveWalletId() {

    override suspend fun run(params: UseCase.None): Either<Failure<*>, String> =
        success("")
}
