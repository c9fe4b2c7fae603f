/*
 * Re-authenticates the current client by password. Device info is fetched first, then a password
 * login is made for the login held in the session store.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.login.data.LoginRepository
import org.dorvorix.core.clean.feature.sdk.login.data.entity.AuthenticationMethod
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.GetDeviceInfo
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore
import org.dorvorix.either.Either
import org.dorvorix.either.flatMap

/**
 * Checks the password given in params by logging the client in with it again; the result is the
 * new client session id.
 */
class ConfirmUserIdentity(
    private val loginRepository: LoginRepository,
    private val getDeviceInfo: GetDeviceInfo,
    private val clientSessionStore: ClientSessionStore
) : UseCase<String, String>() {

    /**
     * A Left from getDeviceInfo stops the chain before any login call is made. The session store
     * is only read here, so this class does not save the returned id.
     */
    override suspend fun run(params: String): Either<Failure<*>, String> =
        getDeviceInfo(None).flatMap { deviceInfo ->
            loginRepository.logIn(
                clientSessionStore.get().login,
                params,
                deviceInfo = deviceInfo,
                authenticationMethod = AuthenticationMethod.PASSWORD
            )
        }
}
