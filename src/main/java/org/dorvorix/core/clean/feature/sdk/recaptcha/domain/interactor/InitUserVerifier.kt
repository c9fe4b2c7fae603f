/*
 * Use case that initializes the user verifier through its repository with an Android Context and
 * reports errors as InitializationError.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor

import android.content.Context
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.UserVerifierRepository
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.failure.UserVerifierFailure
import org.dorvorix.either.Either
import org.dorvorix.either.success

class InitUserVerifier(
    private val userVerifierRepository: UserVerifierRepository
) : UseCase<UseCase.None, Context>() {

    /**
     * Whatever getOrReturn yields from the repository's init result is wrapped by success() as
     * this use case's result.
     */
    public override suspend fun run(params: Context): Either<Failure<*>, None> =
        userVerifierRepository.init(params).getOrReturn().success()

    /**
     * Gives InitializationError, keeping the given cause and stack position.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        UserVerifierFailure.InitializationError(causedBy, at)
}
