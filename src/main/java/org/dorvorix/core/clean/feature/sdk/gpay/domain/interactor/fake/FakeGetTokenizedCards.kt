/*
 * Stands in for GetTokenizedCards when there is no Google Pay client to query, so no card is read.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetTokenizedCards
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.TokenizedCard
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Used while Google Pay is not set up: every call fails with GPayFailure.Uninitialized.
 */
internal class FakeGetTokenizedCards : GetTokenizedCards() {

    /**
     * The Long parameter is ignored, and the GPayFailure goes through wrapFailure before failure
     * returns it in place of the list.
     */
    override suspend fun run(params: Long): Either<Failure<*>, List<TokenizedCard>> =
        failure(wrapFailure(GPayFailure.Uninitialized()))
}
