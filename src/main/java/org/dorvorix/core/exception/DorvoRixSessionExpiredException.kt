package org.dorvorix.core.exception

/**
 * The server no longer knows the session; the worker logs out.
 */
class DorvoRixSessionExpiredException(
    errorCode: String?,
    errorMessage: String?
) : DorvoRixBackgroundException(errorCode, errorMessage) {

    override fun isForceLogOut(): Boolean = true
}
