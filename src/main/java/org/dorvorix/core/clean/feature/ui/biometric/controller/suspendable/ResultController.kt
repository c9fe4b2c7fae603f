/*
 * Turns UI controller callbacks into one suspended result. The first DecryptionEvent.Success
 * resumes the continuation with the decrypted string wrapped as sensitive, and the first
 * unrecoverable authenticator failure resumes it with that failure. Other events and recoverable
 * failures are ignored, so the caller stays suspended until one of these two arrives.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller.suspendable

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.SensitiveProperty
import org.dorvorix.core.clean.feature.ui.biometric.controller.event.DecryptionEvent
import org.dorvorix.core.clean.feature.ui.biometric.controller.failure.DecryptionFailure
import org.dorvorix.core.clean.feature.ui.biometric.controller.failure.isUnrecoverable
import org.dorvorix.either.Either

internal class ResultController(
    private val continuation: Continuation<Either<Failure<*>, SensitiveProperty<String>>>
) : UIControllerAdapter {

    // Guards against resuming the continuation more than once
    private var resumed: Boolean = false

    override fun handleFailure(failure: Failure<*>) {
        // Recoverable failures leave the continuation suspended. Once resumed, every later
        // callback returns here, since a Continuation may be resumed only once.
        if (!isUnrecoverableAuthenticatorFailure(failure) || resumed)
            return

        resumed = true
        continuation.resume(Either.Left(failure ?: Failure.UnexpectedError("null")))
    }

    override fun handleEvent(event: Event<*>) {
        if (event !is DecryptionEvent.Success || resumed)
            return

        resumed = true
        continuation.resume(Either.Right(SensitiveProperty.sensitive(event.decrypted)))
    }

    private fun isUnrecoverableAuthenticatorFailure(failure: Failure<*>?) =
        failure is DecryptionFailure.AuthenticatorFailure && failure.isUnrecoverable()
}
