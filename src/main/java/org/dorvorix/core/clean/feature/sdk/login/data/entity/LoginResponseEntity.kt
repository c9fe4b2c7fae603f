/*
 * A login reply is a single flag, and EMPTY carries result false.
 */
package org.dorvorix.core.clean.feature.sdk.login.data.entity

internal data class LoginResponseEntity(val result: Boolean) {
    companion object {
        val EMPTY = LoginResponseEntity(result = false)
    }
}
