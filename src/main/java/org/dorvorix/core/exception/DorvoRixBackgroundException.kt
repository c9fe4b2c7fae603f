package org.dorvorix.core.exception

import org.dorvorix.base.domain.exception.DorvoRixException

/**
 * An error answer of the server: its error code and message, and whether the server was
 * unavailable.
 */
open class DorvoRixBackgroundException(
    val errorCode: String?,
    errorMessage: String?,
    val isServerUnavailable: Boolean = false
) : DorvoRixException(errorMessage)
