/*
 * Holds three hash strings, one each for countries, top countries and languages.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

import org.dorvorix.base.extension.empty

data class Storage(
    val countriesHash: String,
    val topCountriesHash: String,
    val languagesHash: String
) {
    companion object {
        /**
         * EMPTY fills every hash from String.empty().
         */
        val EMPTY = Storage(String.empty(), String.empty(), String.empty())
    }
}
