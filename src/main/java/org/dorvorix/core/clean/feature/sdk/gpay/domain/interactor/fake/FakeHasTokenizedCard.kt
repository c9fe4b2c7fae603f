package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasTokenizedCard
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Used while Google Pay is not set up: no card is tokenized.
 */
internal class FakeHasTokenizedCard : HasTokenizedCard() {

    override suspend fun run(params: Long): Either<Failure<*>, Boolean> =
        success(false)
}
