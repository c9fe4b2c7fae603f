/*
 * Describes a client session whose mutable flag marks logout and clears auth cookies.
 */
package org.dorvorix.core.clean.feature.sdk.session.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.api.InMemoryCookieJar

data class ClientSession(
    val id: String,
    val login: String,
    val password: String?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; a copy starts logged in.
     */
    private var invalidated = false

    fun isLoggedIn(): Boolean = !invalidated

    fun invalidate() {
        invalidated = true
        InMemoryCookieJar.clearAuthCookies()
    }

    companion object {
        /**
         * NONE is invalidated at creation, so isLoggedIn returns false for it.
         */
        val NONE = ClientSession(String.empty(), String.empty(), null).apply {
            invalidated = true
        }
    }
}
