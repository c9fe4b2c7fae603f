/*
 * Supplies a GetCardTokenizationPayload whose run always fails, so callers never receive a
 * CardPayload and always get an Uninitialized GPay failure instead.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetCardTokenizationPayload
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetCardTokenizationPayload.CardParams
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardPayload
import org.dorvorix.either.Either
import org.dorvorix.either.failure

internal class FakeGetCardTokenizationPayload : GetCardTokenizationPayload() {

    /**
     * The CardParams are not read; the same failure comes back for any input, after passing
     * through wrapFailure into the failure side of Either.
     */
    override suspend fun run(params: CardParams): Either<Failure<*>, CardPayload> =
        failure(wrapFailure(GPayFailure.Uninitialized()))
}
