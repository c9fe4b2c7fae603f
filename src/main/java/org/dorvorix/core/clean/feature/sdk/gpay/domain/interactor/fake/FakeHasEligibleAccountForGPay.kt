package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasEligibleAccountForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Used while Google Pay is not set up: no card can be added to it.
 */
internal class FakeHasEligibleAccountForGPay : HasEligibleAccountForGPay() {

    override suspend fun run(params: UseCase.None): Either<Failure<*>, GPayEvent.CanAddCardToGPay> =
        failure(GPayFailure.CanNotAddCardToGPay())
}
