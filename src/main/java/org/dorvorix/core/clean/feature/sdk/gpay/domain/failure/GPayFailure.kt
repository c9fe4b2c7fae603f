/*
 * Models Google Pay failures as a sealed hierarchy on top of GoogleApiFailure, each carrying a
 * numeric code, an optional cause and an optional stack location. The nested Factory turns an
 * ApiException into the matching subclass by its status code and hands every other status back to
 * the base factory.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.failure

import com.google.android.gms.common.api.ApiException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.GoogleApiFailure

/**
 * Subclasses that pass no code get -2, so only the five status-mapped failures carry a distinct
 * Google code.
 */
sealed class GPayFailure(
    code: Int = -2,
    override val causedBy: Failure<*>? = null,
    override val at: StackTraceElement? = null
) : GoogleApiFailure(code), Failure.CausedBy {

    /**
     * The code 15002 is the same status the Factory maps to this class, so a produced failure
     * reports the status it came from; the next four classes follow the same pairing.
     */
    data class NoActiveWallet(override val causedBy: Failure<*>?, override val at: StackTraceElement? = null) :
        GPayFailure(15002)

    data class TokenNotFound(override val causedBy: Failure<*>?, override val at: StackTraceElement? = null) :
        GPayFailure(15003)

    data class InvalidTokenState(override val causedBy: Failure<*>?, override val at: StackTraceElement? = null) :
        GPayFailure(15004)

    data class AttestationError(override val causedBy: Failure<*>?, override val at: StackTraceElement? = null) :
        GPayFailure(15005)

    data class Unavailable(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) :
        GPayFailure(15009)

    /**
     * Plain classes such as this one compare by identity, so two instances are never equal, unlike
     * the data classes around them.
     */
    class Uninitialized : GPayFailure()
    data class CanNotAddCardToGPay(
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null
    ) : GPayFailure()

    data class CardPayloadError(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        GPayFailure()

    data class TokenizationError(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        GPayFailure()

    data class CardDeletionError(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        GPayFailure()

    data class NoActiveCards(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        GPayFailure()

    /**
     * Although it holds a cause and location, this is not a data class, so instances with the same
     * values are still unequal.
     */
    class CardCanNotBeSetAsDefault(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        GPayFailure()

    class SetAsDefaultCancelled : GPayFailure()
    class SetGPayForNfcError : GPayFailure()

    data class TokenReferencesFailure(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        GPayFailure()

    data class NoActiveTokenReferencesFailure(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        GPayFailure()

    data class NoTokenizedCards(override val causedBy: Failure<*>?, override val at: StackTraceElement?) : GPayFailure()

    class UnexpectedError : GPayFailure()

    class Factory : GoogleApiFailure.Factory() {
        // Maps Google Pay API status codes to their dedicated failures
        override fun produceGoogleFailure(exception: ApiException): GoogleApiFailure =
            when (exception.statusCode) {
                // Each mapped failure keeps the original exception as its cause through
                // Failure.UnexpectedError, and its location stays null.
                15002 -> NoActiveWallet(Failure.UnexpectedError(exception))
                15003 -> TokenNotFound(Failure.UnexpectedError(exception))
                15004 -> InvalidTokenState(Failure.UnexpectedError(exception))
                15005 -> AttestationError(Failure.UnexpectedError(exception))
                // Any status outside 15002–15005 and 15009, such as 15006, falls through to the
                // base factory's mapping.
                15009 -> Unavailable(Failure.UnexpectedError(exception))
                else -> super.produceGoogleFailure(exception)
            }
    }
}
