/*
 * Holds the app configuration plus optional country, language and top-countries hash strings and a
 * version colour, all nullable.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class ExtendedAppConfigEntity(
    val appParams: AppConfigEntity?,
    val countryHash: String?,
    val langHash: String?,
    val topCountriesHash: String?,
    val versionColor: String?,
) {

    companion object {
        /**
         * Shared default whose hashes and colour are null; data-class equality compares fields, so
         * a field-for-field copy equals it.
         */
        val EMPTY = ExtendedAppConfigEntity(
            appParams = AppConfigEntity.EMPTY,
            countryHash = null,
            langHash = null,
            topCountriesHash = null,
            versionColor = null,
        )
    }

}
