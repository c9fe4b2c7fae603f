/*
 * Supplies a TokenizeCard whose run always ends with an Uninitialized GPay failure rather than
 * UseCase.None.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.TokenizeCard
import org.dorvorix.either.Either
import org.dorvorix.either.failure

internal class FakeTokenizeCard : TokenizeCard() {

    /**
     * Whatever Params arrive, nothing is read from them, and the failure is passed through
     * wrapFailure into Either.
     */
    override suspend fun run(params: Params): Either<Failure<*>, UseCase.None> =
        failure(wrapFailure(GPayFailure.Uninitialized()))
}
