/*
 * Records an encrypted password for biometric login. It is stored under the session's login, the
 * option is switched on, and then the session store is updated.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore
import org.dorvorix.either.Either
import org.dorvorix.either.flatMap

/**
 * Stores the encrypted password for the logged-in phone, switches biometric login on and keeps the
 * session id of the identity check.
 */
class EnableBiometrics(
    private val repository: UserDataRepository,
    private val clientSessionStore: ClientSessionStore,
    private val setIsBiometricEnabled: SetIsBiometricEnabled
) : UseCase<None, EnableBiometrics.Params>() {

    data class Params(
        val encryptedPassword: String,
        val sessionId: String
    )

    override suspend fun run(params: Params): Either<Failure<*>, None> {
        val session = clientSessionStore.get()
        /**
         * Storing runs first, so on a Left neither the option nor the session changes.
         */
        return repository.storeCredentials(session.login, params.encryptedPassword)
            .flatMap { setIsBiometricEnabled(true) }
            .flatMap {
                // Writes back a copy of the snapshot read above, with its id replaced by
                // params.sessionId and its password by the encrypted one.
                clientSessionStore.set(session.copy(id = params.sessionId, password = params.encryptedPassword))
                Either.Right(None)
            }
    }

    /**
     * Shortcut that wraps the two strings in Params.
     */
    suspend operator fun invoke(
        encryptedPassword: String, sessionId: String
    ) = invoke(Params(encryptedPassword, sessionId))
}
