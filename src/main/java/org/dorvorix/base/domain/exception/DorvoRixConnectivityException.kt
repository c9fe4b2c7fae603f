package org.dorvorix.base.domain.exception

/**
 * Thrown before a request is sent when the device has no network connection.
 */
class DorvoRixConnectivityException : DorvoRixException() {

    /**
     * Property form of isForceLogOut(), as the repositories read it.
     */
    @get:JvmName("getIsForceLogOut")
    val isForceLogOut: Boolean
        get() = isForceLogOut()
}
