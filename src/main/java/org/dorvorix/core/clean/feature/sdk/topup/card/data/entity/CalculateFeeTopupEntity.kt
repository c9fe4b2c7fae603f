/*
 * The request body for calculateTopupFee. Every field is nullable and is sent as given.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

data class CalculateFeeTopupEntity(
    val srcAccountSubtype: String?,
    val srcAccountId: Long?,
    val dstAccountId: Long?,
    val amount: Long?,
    val currencyCode: String?
)
