package org.dorvorix.core.clean.base.domain.exception

import org.dorvorix.base.domain.failure.Failure

/**
 * A bad request that ends or refuses the client's session. It keeps the server's code and message,
 * so the login screen can show the message after the log-out.
 */
sealed class AuthenticationFailure(
    val code: String,
    val message: String
) : Failure.FeatureFailure<String>(message) {

    class BlockedAccount(code: String, message: String) : AuthenticationFailure(code, message)

    class RefusedAccess(code: String, message: String) : AuthenticationFailure(code, message)

    class AccountUnavailable(code: String, message: String) : AuthenticationFailure(code, message)

    class UnverifiedDevice(code: String, message: String) : AuthenticationFailure(code, message)
}
