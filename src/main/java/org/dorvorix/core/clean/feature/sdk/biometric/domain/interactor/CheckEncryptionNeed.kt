/*
 * Base of a chain that decides how a login proceeds: a subclass either answers itself or calls
 * super.run, which forwards the same Params to next.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.login.domain.event.LoginEvent
import org.dorvorix.core.clean.feature.sdk.login.domain.model.LoginModel
import org.dorvorix.either.Either

abstract class CheckEncryptionNeed(
        private val next: CheckEncryptionNeed? = null

) : UseCase<LoginEvent<*>, CheckEncryptionNeed.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, LoginEvent<*>> {
        // The elvis only fires at the end of the chain: when next is null, Encryption carrying the
        // login password is returned.
        return next?.run(params)
                ?: Either.Right(LoginEvent.Encryption(params.login.password))
    }

    data class Params(
            val login: LoginModel,
            val userSecretProvider: suspend (phone: String) -> String
    )
}
