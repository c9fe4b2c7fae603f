/*
 * Defines the reCAPTCHA failure types and a factory that turns thrown errors into them. Each
 * subclass passes a fixed status code to GoogleApiFailure and wraps the original error as its
 * cause. The factory first checks for UninitializedException and otherwise defers to the parent
 * factory. Its produceGoogleFailure override maps known ApiException status codes to the matching
 * subclass and sends any other code back to the parent.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.data.failure

import com.google.android.gms.common.api.ApiException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.GoogleApiFailure
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.exception.UninitializedException

sealed class ReCaptchaApiFailure(
    code: Int = -2
) : GoogleApiFailure(code), Failure.CausedBy {

    /**
     * The status code as a decimal string, so Aborted yields "36014" and Uninitialized, which uses
     * the default, yields "-2".
     */
    override val payload: String = code.toString()

    class Factory : GoogleApiFailure.Factory() {

        override fun produce(reason: Throwable): Failure<*> {
            // UninitializedException is matched before the parent logic and wrapped in an
            // ExceptionFailure; every other throwable gets the parent's handling.
            return when (reason) {
                is UninitializedException ->
                    Uninitialized(Failure.ExceptionFailure(reason))
                else -> super.produce(reason)
            }
        }

        // Maps reCAPTCHA status codes to their specific failures
        override fun produceGoogleFailure(exception: ApiException): GoogleApiFailure {
            // Each listed code wraps the ApiException in UnexpectedError and picks the subclass
            // built with that same code, so the code survives the mapping: 36007 becomes
            // InvalidRequestToken with payload "36007". The order of the branches does not matter
            // because the codes are distinct.
            return when (exception.statusCode) {
                36014 -> Aborted(Failure.UnexpectedError(exception))
                36007 ->
                    InvalidRequestToken(Failure.UnexpectedError(exception))
                36008 ->
                    InvalidPin(Failure.UnexpectedError(exception))
                36009 ->
                    PinMismatch(Failure.UnexpectedError(exception))
                36010 ->
                    AttemptsExhausted(Failure.UnexpectedError(exception))
                36006 ->
                    ChallengeExpired(Failure.UnexpectedError(exception))
                36005 -> Unknown(Failure.UnexpectedError(exception))
                36004 -> Disabled(Failure.UnexpectedError(exception))

                else -> super.produceGoogleFailure(exception)
            }
        }
    }

    /**
     * This is the only subclass whose cause is nullable and defaults to null, and the only one
     * that keeps the default code -2.
     */
    class Uninitialized(
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure()

    class Aborted(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36014)

    class Disabled(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36004)

    class InvalidPin(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36008)

    class InvalidRequestToken(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36007)

    class PinMismatch(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36009)

    class AttemptsExhausted(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36010)

    class ChallengeExpired(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36006)

    class Unknown(
        override val causedBy: Failure<*>,
        override val at: StackTraceElement? = null
    ) : ReCaptchaApiFailure(36005)
}
