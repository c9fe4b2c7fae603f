package org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure

class TopupCardFailureFactory : BadRequestFailureFactory {
    override fun produce(reason: Failure.BadRequest): Failure<*> {
        // Listed codes map to LimitExceeded or DorvoRixCard with the server message; any other
        // code returns the original BadRequest unchanged.
        return when (val errorCode = reason.errorCode) {
            "DIP-00216",
            "DIP-00217",
            "DIP-00218",
            "DIP-00219",
            "DIP-00220",
            "DIP-00841",
            -> TopupCardFailure.LimitExceeded(reason.errorMessage)

            "DIP-00590",
            -> TopupCardFailure.DorvoRixCard(reason.errorMessage)

            else -> reason
        }
    }
}
