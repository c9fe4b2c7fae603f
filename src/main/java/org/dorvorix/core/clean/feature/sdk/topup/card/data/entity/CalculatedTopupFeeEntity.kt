/*
 * The response of calculateTopupFee. EMPTY is one shared instance with all three fields null.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

data class CalculatedTopupFeeEntity(
    val feeCurrencyCode: String?,
    val feeAmount: Long?,
    val feeEnoughFunds: Boolean?
) {
    companion object {
        val EMPTY = CalculatedTopupFeeEntity(null, null, null)
    }
}
