/*
 * Failures of the user-verifier feature, one per stage (initialization, verification and
 * shutdown), each carrying an optional cause failure and stack position.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.domain.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * The private constructor limits the subtypes to the three nested classes.
 */
sealed class UserVerifierFailure private constructor() : Failure.FeatureFailure<Unit>(Unit), Failure.CausedBy {
    class InitializationError(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : UserVerifierFailure()
    class VerificationError(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : UserVerifierFailure()
    class ShutDownError(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : UserVerifierFailure()
}
