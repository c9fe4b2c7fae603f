/*
 * Keeps the current session on the app object, falling back to the logged-out NONE.
 */
package org.dorvorix.core.clean.feature.sdk.session.model

import org.dorvorix.core.ApplicationWrapper

class ClientSessionStore {
    fun get(): ClientSession = ApplicationWrapper.getApp().clientSession ?: ClientSession.NONE

    fun set(clientSession: ClientSession) {
        ApplicationWrapper.getApp().clientSession = clientSession
    }
}
