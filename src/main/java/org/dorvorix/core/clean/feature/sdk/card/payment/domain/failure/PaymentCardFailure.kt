/*
 * Sealed hierarchy of payment card failures, all FeatureFailure with a Unit payload; the
 * PIN-change interactors return WrongCardType when a card id does not match the account.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.model.enums.CardholderNameState

sealed class PaymentCardFailure : Failure.FeatureFailure<Unit>(Unit) {

    class InvalidPin(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : PaymentCardFailure(), Failure.CausedBy {
        /**
         * Extends PaymentCardFailure, not InvalidPin; expected 4 with actual 6 gives the payload
         * "Expected length was 4 but actual was 6".
         */
        class Length(val expected: Int, val actual: Int) : PaymentCardFailure() {
            override val payload = "Expected length was $expected but actual was $actual"
        }

        class ForbiddenCharacters : PaymentCardFailure()
    }

    class InvalidCardholder(val state: CardholderNameState) : PaymentCardFailure()

    data class WrongCardType(val expected: PaymentCard.Type, val actual: PaymentCard.Type) : PaymentCardFailure()

    class CardLoadingTimeout : PaymentCardFailure()
}
