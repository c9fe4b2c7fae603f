/*
 * Defines every way a card transfer can fail, as subclasses of one sealed feature failure that
 * carries Unit. Variants that implement Failure.CausedBy keep the underlying failure and a stack
 * location, and interactors build them in wrapFailure. The other variants are plain validation
 * cases or carry a PAN or a message. The nested factory turns one server error code into a
 * specific variant.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure

/**
 * Being sealed, a when over these variants can be exhaustive, and no code outside this file can
 * add a new case.
 */
sealed class CardTransferFailure : Failure.FeatureFailure<Unit>(Unit) {

    /**
     * Both fields default to null, so this can be created with no arguments when there is no
     * underlying failure to attach.
     */
    class DefaultAccountFailure(
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null
    ) : CardTransferFailure(), Failure.CausedBy

    class InvalidCard(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?
    ) : CardTransferFailure(), Failure.CausedBy

    class RecipientCheckFailed(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?
    ) : CardTransferFailure(), Failure.CausedBy

    class EmptyCard : CardTransferFailure()

    class EmptyCardName : CardTransferFailure()

    class NotFullPan : CardTransferFailure()

    /**
     * Keeps the rejected PAN so callers can show or log which value failed.
     */
    class InvalidPan(val pan: String) : CardTransferFailure()

    class RecipientDeleteFailure(
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null
    ) : CardTransferFailure(), Failure.CausedBy

    class PaymentFailed(
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null
    ) : CardTransferFailure(), Failure.CausedBy

    /**
     * The message is the server's errorMessage, passed through unchanged by Factory.
     */
    class DorvoRixCard(val message: String) : CardTransferFailure()

    class Factory : BadRequestFailureFactory {
        /**
         * Only error code "DIP-00884" becomes DorvoRixCard. Any other bad request is returned
         * unchanged, so generic handling still applies to it.
         */
        override fun produce(reason: Failure.BadRequest): Failure<*> =
            if (reason.errorCode == "DIP-00884") DorvoRixCard(reason.errorMessage) else reason
    }
}
