/*
 * Holds a currency record whose id and two card flags are non-null, so EMPTY fills them with 0 and
 * false.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class CurrencyCacheEntity(
    val id: Long,
    val code: String?,
    val symbol: String?,
    val canOpenPlasticCard: Boolean,
    val canOpenVirtualCard: Boolean
) {
    companion object {
        val EMPTY = CurrencyCacheEntity(
            0, null, null, false, false
        )
    }
}
