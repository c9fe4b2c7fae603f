/*
 * Supplies a DeleteCardFromGPay whose run always ends in failure, so every caller of this use case
 * gets an Uninitialized GPay failure and never the UseCase.None success.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.DeleteCardFromGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayCardParams
import org.dorvorix.either.Either
import org.dorvorix.either.failure

internal class FakeDeleteCardFromGPay : DeleteCardFromGPay() {

    /**
     * The card params are ignored; the failure is passed through wrapFailure and then placed on
     * the failure side of Either.
     */
    override suspend fun run(params: GPayCardParams): Either<Failure<*>, UseCase.None> =
        failure(wrapFailure(GPayFailure.Uninitialized()))
}
