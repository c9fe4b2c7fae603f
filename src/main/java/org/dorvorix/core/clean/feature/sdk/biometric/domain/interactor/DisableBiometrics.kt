/*
 * Turns biometric login off in three steps, each run only if the previous one returned Right: the
 * option is switched off, the stored secret is deleted, then the session password is cleared.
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
 * Switches biometric login off and forgets the encrypted password of the logged-in phone.
 */
class DisableBiometrics(
    private val repository: UserDataRepository,
    private val clientSessionStore: ClientSessionStore,
    private val setIsBiometricEnabled: SetIsBiometricEnabled
) : UseCase<None, None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> {
        // The session is read once, before any step, and its login picks which secret to delete.
        val session = clientSessionStore.get()
        // If the deletion fails, the option is already off but the stored secret and the session
        // stay as they were.
        return setIsBiometricEnabled(false)
            .flatMap { repository.deleteCredentials(session.login) }
            .flatMap {
                clientSessionStore.set(session.copy(password = null))
                Either.Right(None)
            }
    }
}
