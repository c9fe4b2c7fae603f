/*
 * Holds the account creation limit; DEFAULT uses the private constant 6.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class Wallet(val creationAccountLimit: Long) {

    companion object {
        private const val DEFAULT_ACCOUNTS_LIMIT = 6L
        val DEFAULT = Wallet(DEFAULT_ACCOUNTS_LIMIT)
    }
}
