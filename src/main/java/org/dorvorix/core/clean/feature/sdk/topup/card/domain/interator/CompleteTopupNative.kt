/*
 * Completes the second step of a native top-up. It passes the step-two request entity straight to
 * the repository and returns the repository's web-view data. The request entity itself is the
 * parameter type, so this use case needs no separate Params class or invoke overload.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardRepository
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupMoneySendWebViewData
import org.dorvorix.either.Either

class CompleteTopupNative constructor(
    private val topupCardRepository: TopupCardRepository,
) : UseCase<TopupMoneySendWebViewData, TopupMoneySendStepTwoRequestEntity>() {
    override suspend fun run(params: TopupMoneySendStepTwoRequestEntity): Either<Failure<*>, TopupMoneySendWebViewData> {
        return topupCardRepository.topupNativeStepTwo(params)
    }
}
