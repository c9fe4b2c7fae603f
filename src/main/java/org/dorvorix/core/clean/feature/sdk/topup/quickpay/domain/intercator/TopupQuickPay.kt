/*
 * Starts a Quick Pay top-up through the repository and yields the provider page and the return
 * link.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayRepository
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupData
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupPage
import org.dorvorix.either.Either

class TopupQuickPay(
    private val repository: QuickPayRepository
) : UseCase<TopupPage, TopupData>() {

    /**
     * Nothing is validated here. Amount, fee and payment type reach the repository exactly as
     * given.
     */
    override suspend fun run(params: TopupData): Either<Failure<*>, TopupPage> =
        repository.topupQuickPay(params)
}
