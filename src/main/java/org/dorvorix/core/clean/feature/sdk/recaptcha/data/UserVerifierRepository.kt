/*
 * Wraps reCAPTCHA setup, token requests and shutdown in Either results, with request turning
 * errors into failures through the failure factory. The implementation keeps one handle: init
 * stores it, verify reads it, and disable releases and clears it.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.data

import android.content.Context
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.GoogleApiFailure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.either.Either
import org.dorvorix.either.map

interface UserVerifierRepository {

    suspend fun init(
        context: Context
    ): Either<Failure<*>, UseCase.None>

    suspend fun verify(action: String): Either<Failure<*>, String>

    suspend fun disable(): Either<Failure<*>, Boolean>

    class ReCaptchaUserVerifierRepository(
        private val reCaptchaApi: ReCaptchaApi,
        private val failureFactory: GoogleApiFailure.Factory
    ) : UserVerifierRepository, Repository() {

        // Serialises every call that reads or replaces the reCAPTCHA handle.
        private val mutex = Mutex()

        // Null until init succeeds, and null again after disable succeeds.
        private var handle: RecaptchaHandle? = null

        override suspend fun init(context: Context) = mutex.withLock {
            // The handle is stored only in the map branch, so a failed init keeps any earlier
            // handle.
            request(failureFactory) {
                reCaptchaApi.init(context)
            } map { apiHandle ->
                handle = apiHandle
                UseCase.None
            }
        }

        override suspend fun verify(action: String) = mutex.withLock {
            request(failureFactory, {
                // The current handle is passed as is, even when null. On success, tokenResult is
                // returned as the token.
                reCaptchaApi.execute(handle, RecaptchaAction(action))
            }) { result ->
                result.tokenResult
            }
        }

        override suspend fun disable() = mutex.withLock {
            request(failureFactory) {
                // The handle is cleared only when close succeeds, and close's Boolean is returned
                // unchanged.
                reCaptchaApi.close(handle)
            } map { disabled ->
                handle = null
                disabled
            }
        }
    }
}
