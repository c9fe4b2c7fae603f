/*
 * The request body for topup. It carries the source, destination, amount, fee, note and cvv, and
 * every field is nullable.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

data class TopupEntity(
    val dstAccountId: Long?,
    val dstAmount: Long?,
    val dstCurrencyCode: String?,
    val srcAccountId: Long?,
    val srcAccountSubtype: String?,
    val feeCurrencyCode: String?,
    val feeAmount: Long?,
    val note: String?,
    val cvv: String?
)
