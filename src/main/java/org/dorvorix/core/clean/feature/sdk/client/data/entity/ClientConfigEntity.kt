/*
 * Holds the client configuration as received: app parameters plus hash strings for several lookup
 * lists, all nullable.
 */
package org.dorvorix.core.clean.feature.sdk.client.data.entity

import org.dorvorix.core.clean.feature.sdk.app.data.entity.AppConfigEntity

data class ClientConfigEntity(
    val appParams: AppConfigEntity?,
    val payeeCurrencyHash: String?,
    val payeePaymentTypeHash: String?,
    val bankTransferReasonHash: String?,
    val avlCurrencyForNewAccHash: String?,
    val dipTransferCurrencyHash: String?,
    val availCategoriesHash: String?,
) {
    companion object {
        /**
         * All-null instance that ClientRepository.Network passes as the default entity for the
         * config request.
         */
        val EMPTY = ClientConfigEntity(null, null, null, null, null, null, null)
    }
}
