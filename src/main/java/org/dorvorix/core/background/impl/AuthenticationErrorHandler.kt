/*
 * Logs the user out when a background authentication error arrives, passing on the exception's
 * message and error code, both null for a null exception.
 */
package org.dorvorix.core.background.impl

import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.background.IBackgroundErrorHandler
import org.dorvorix.core.exception.DorvoRixBackgroundException

class AuthenticationErrorHandler : IBackgroundErrorHandler {

    override fun handle(exception: DorvoRixBackgroundException?) {
        ApplicationWrapper.getApp().logOutOnError(exception?.message, exception?.errorCode)
    }
}
