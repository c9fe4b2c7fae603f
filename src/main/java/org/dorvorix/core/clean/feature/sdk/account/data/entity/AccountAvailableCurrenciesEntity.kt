/*
 * Holds an account's available currency list; EMPTY uses null, not an empty list.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class AccountAvailableCurrenciesEntity(
    var accountCurrencyList: List<CurrencyEntity>?,
) {

    companion object {

        val EMPTY = AccountAvailableCurrenciesEntity(
            accountCurrencyList = null,
        )
    }
}
