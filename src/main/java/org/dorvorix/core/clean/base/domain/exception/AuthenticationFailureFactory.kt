/*
 * Maps four server error codes to AuthenticationFailure subclasses that keep the code and message.
 * The BadRequest overload passes in its own code and message and falls back to the request itself.
 */
package org.dorvorix.core.clean.base.domain.exception

import org.dorvorix.base.domain.failure.Failure

/**
 * Turns the bad requests whose code concerns the client's access into an AuthenticationFailure;
 * any other failure is returned as it is.
 */
class AuthenticationFailureFactory : Failure.Factory<Failure.BadRequest> {

    override fun produce(reason: Failure.BadRequest): Failure<*> =
        produce(reason.errorCode, reason.errorMessage, reason)

    /**
     * Exact string match: "DIP-00423" gives BlockedAccount("DIP-00423", message), while any code
     * outside the four, or a differently cased one, returns default unchanged.
     */
    fun produce(code: String, message: String, default: Failure<*>): Failure<*> = when (code) {
        ERROR_CODE_ACCOUNT_BLOCKED -> AuthenticationFailure.BlockedAccount(code, message)
        ERROR_CODE_ACCESS_REFUSED -> AuthenticationFailure.RefusedAccess(code, message)
        ERROR_CODE_ACCOUNT_UNAVAILABLE -> AuthenticationFailure.AccountUnavailable(code, message)
        ERROR_CODE_UNVERIFIED_DEVICE -> AuthenticationFailure.UnverifiedDevice(code, message)
        else -> default
    }

    companion object {
        const val ERROR_CODE_ACCOUNT_BLOCKED = "DIP-00423"
        const val ERROR_CODE_ACCESS_REFUSED = "DIP-00436"
        const val ERROR_CODE_ACCOUNT_UNAVAILABLE = "DIP-00424"
        const val ERROR_CODE_UNVERIFIED_DEVICE = "DIP-00028"
    }
}
