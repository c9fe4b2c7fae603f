package org.dorvorix.core.clean.feature.sdk.session.extension

import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore

/**
 * True while a client session is stored and not invalidated.
 */
val isLoggedIn: Boolean
    get() = ClientSessionStore().get().isLoggedIn()

/**
 * Keeps the given (encrypted) password in the stored session.
 */
fun updateSessionPassword(password: String) {
    val store = ClientSessionStore()
    store.set(store.get().copy(password = password))
}
