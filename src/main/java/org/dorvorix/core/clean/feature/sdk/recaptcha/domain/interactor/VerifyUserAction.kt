/*
 * A use case that passes an action name to UserVerifierRepository.verify and returns the token it
 * gives, reporting failures as UserVerifierFailure.VerificationError.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.UserVerifierRepository
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.failure.UserVerifierFailure
import org.dorvorix.either.Either

/**
 * Verifies the named user action and gives the token that proves it.
 */
class VerifyUserAction(
    private val userVerifierRepository: UserVerifierRepository
) : UseCase<String, String>() {

    /**
     * The String params is the action name, passed on unchanged; an empty name is not rejected
     * here.
     */
    override suspend fun run(params: String): Either<Failure<*>, String> =
        userVerifierRepository.verify(params)

    /**
     * Builds a VerificationError around the given cause and stack position.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        UserVerifierFailure.VerificationError(causedBy, at)
}
