/*
 * Declares login operations that return Either results, plus a NetworkAndStorage implementation.
 * It logs in over the network and keeps the last used login in local storage. logIn sends Basic
 * credentials with device details, takes the session id from a response header, and maps failures
 * through LoginFailureFactory. The last-login methods wrap storage calls with the Repository
 * helpers.
 */
package org.dorvorix.core.clean.feature.sdk.login.data

import okhttp3.Credentials
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.login.data.entity.AuthenticationMethod
import org.dorvorix.core.clean.feature.sdk.login.domain.converter.toLoginEntity
import org.dorvorix.core.clean.feature.sdk.login.domain.failure.LoginFailureFactory
import org.dorvorix.core.clean.feature.sdk.login.domain.model.DeviceInfoModel
import org.dorvorix.either.Either

interface LoginRepository {
    fun getLastLogin(): Either<Failure<*>, String>

    fun logIn(
        phone: String,
        password: String,
        otp: String? = null,
        deviceInfo: DeviceInfoModel,
        authenticationMethod: AuthenticationMethod
    ): Either<Failure<*>, String>

    fun setLastLogin(login: String): Either<Failure<*>, UseCase.None>

    class NetworkAndStorage(
        private val networkService: LoginNetworkService,
        private val storageService: LoginStorageService
    ) : Repository(), LoginRepository {

        // Built on first use, which happens only inside logIn.
        private val failureFactory: LoginFailureFactory by lazy {
            LoginFailureFactory()
        }

        override fun logIn(
            phone: String,
            password: String,
            otp: String?,
            deviceInfo: DeviceInfoModel,
            authenticationMethod: AuthenticationMethod
        ): Either<Failure<*>, String> {
            // The mapper returns the header value unchanged, so a successful result is the raw
            // session id string taken from the response headers rather than from the body.
            return request(
                call = networkService.logIn(
                    authorization = (phone to password).toBasic(),
                    loginEntity = deviceInfo.toLoginEntity(otp, authenticationMethod)
                ),
                // The session id is returned in a response header
                payload = { headers()[HEADER_NAME_CLIENT_SESSION_ID] },
                mapper = { this },
                default = "",
                failureFactory = failureFactory
            )
        }

        // The username is the configured login suffix placed before the phone, so suffix "x" and
        // phone "123" give "x123". The password is the pair's second element, and both are encoded
        // as UTF-8 Basic credentials.
        private fun Pair<String, String>.toBasic(): String {
            return Credentials.basic(appConfig.login.suffix + first, second, Charsets.UTF_8)
        }

        override fun getLastLogin(): Either<Failure<*>, String> {
            return loadFromStorage(storageService.getLastLogin())
        }

        override fun setLastLogin(login: String): Either<Failure<*>, UseCase.None> {
            return saveToStorage(storageService.setLastLogin(login))
        }
    }

    companion object {
        /**
         * This name is looked up in OkHttp response headers, where name matching ignores case.
         */
        private const val HEADER_NAME_CLIENT_SESSION_ID = "clisessionid"
    }
}
