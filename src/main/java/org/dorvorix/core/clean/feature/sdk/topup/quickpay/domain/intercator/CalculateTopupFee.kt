/*
 * Asks the Quick Pay repository for the fee of a top-up to the given account, amount and currency.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayRepository
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.Calculation
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupFee
import org.dorvorix.either.Either

class CalculateTopupFee(
    private val repository: QuickPayRepository
) : UseCase<TopupFee, Calculation>() {

    /**
     * The repository's result is returned unchanged, failure included. This interactor adds no
     * checks of its own.
     */
    override suspend fun run(params: Calculation): Either<Failure<*>, TopupFee> =
        repository.calculateTopupFee(params)
}
