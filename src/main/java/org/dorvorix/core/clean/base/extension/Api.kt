/*
 * Passes an error to the server error handler found for its code, if any.
 */
package org.dorvorix.core.clean.base.extension

import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.exception.DorvoRixBackgroundException

val defaultError: (DorvoRixBackgroundException?) -> Unit = { e ->
    val handler = ApplicationWrapper.getApp().serverErrorHandler.getHandler(e?.errorCode)
    handler?.handle(e)
}
