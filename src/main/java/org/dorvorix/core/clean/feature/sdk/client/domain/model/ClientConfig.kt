/*
 * Holds the client's two top-up feature flags and several hash strings for currency, transfer and
 * category data, with EMPTY as a blank default.
 */
package org.dorvorix.core.clean.feature.sdk.client.domain.model

import org.dorvorix.base.extension.empty

data class ClientConfig(
        val topupQuickPayEnabled: Boolean,
        val topupBankTransferCredentialsEmpty: Boolean,
        val accountsCurrencyHash: String,
        val dipTransferCurrencyHash: String,
        val bankTransferCurrencyHash: String,
        val bankTransferTypeHash: String,
        val bankTransferReasonHash: String,
        val availableCategoriesHash: String,
) {
    companion object {
        /**
         * Both flags are false, and every hash comes from String.empty().
         */
        val EMPTY = ClientConfig(
                false,
                false,
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty(),
        )
    }
}
