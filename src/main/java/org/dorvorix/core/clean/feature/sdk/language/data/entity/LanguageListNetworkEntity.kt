/*
 * Language list as received from the network; both the hash and the entries may be null.
 */
package org.dorvorix.core.clean.feature.sdk.language.data.entity

import org.dorvorix.base.extension.empty

data class LanguageListNetworkEntity(
    val langHash: String?,
    val languageList: List<LanguageNetworkEntity>?
) {

    companion object {
        /**
         * Uses an empty hash and an empty list rather than nulls, and is handed to request by the
         * repository.
         */
        val EMPTY: LanguageListNetworkEntity = LanguageListNetworkEntity(String.empty(), emptyList())
    }

}
