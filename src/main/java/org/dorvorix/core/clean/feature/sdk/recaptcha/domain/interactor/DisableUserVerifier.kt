/*
 * A use case that asks UserVerifierRepository to disable the verifier and reports any failure as
 * UserVerifierFailure.ShutDownError.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.UserVerifierRepository
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.failure.UserVerifierFailure
import org.dorvorix.either.Either

/**
 * Releases the user verifier; gives whether it was closed.
 */
class DisableUserVerifier(
    private val userVerifierRepository: UserVerifierRepository
) : UseCase<Boolean, UseCase.None>() {

    /**
     * Takes no params; the Boolean comes straight from the repository's disable.
     */
    override suspend fun run(params: None): Either<Failure<*>, Boolean> =
        userVerifierRepository.disable()

    /**
     * Builds a ShutDownError around the given cause and stack position.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        UserVerifierFailure.ShutDownError(causedBy, at)
}
