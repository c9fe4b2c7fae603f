/*
 * Use case that returns the client's cardholder name only when the profile marks it verified, and
 * otherwise fails with InvalidCardholder carrying the name state.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure
import org.dorvorix.core.model.enums.CardholderNameState
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class GetCardholderName(
    private val getClientProfile: GetClientProfile
) : UseCase<String, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, String> {
        val model = getClientProfile(None).getOrReturn()
        // The when has no else, so it must cover every CardholderNameState value plus null, and a
        // new enum value forces a new branch here; NOT_VERIFIED, TOO_LONG and a missing state all
        // give the same failure type.
        return when (model.cardholderNameState) {
            CardholderNameState.VERIFIED -> model.cardholderName.success()
            CardholderNameState.NOT_VERIFIED -> PaymentCardFailure.InvalidCardholder(
                model.cardholderNameState
            ).failure()
            CardholderNameState.TOO_LONG -> PaymentCardFailure.InvalidCardholder(
                model.cardholderNameState
            ).failure()
            null -> PaymentCardFailure.InvalidCardholder(
                model.cardholderNameState
            ).failure()
        }
    }
}
