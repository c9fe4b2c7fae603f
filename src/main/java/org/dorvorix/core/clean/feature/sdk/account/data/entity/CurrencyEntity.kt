/*
 * Holds a currency record with a nullable id and nullable text fields; EMPTY leaves those null and
 * sets both non-null card flags to false.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class CurrencyEntity(
    val id: Long?,
    val code: String?,
    val name: String?,
    val symbol: String?,
    val canOpenPlastic: Boolean,
    val canOpenVirtual: Boolean
) {
    companion object {
        val EMPTY = CurrencyEntity(
            null, null, null, null, false, false
        )
    }
}
