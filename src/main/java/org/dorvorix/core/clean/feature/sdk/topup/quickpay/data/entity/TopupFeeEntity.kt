/*
 * Answer of calculateTopup. All three fields are nullable, and EMPTY holds only nulls.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity

data class TopupFeeEntity(
    val feeCurrencyId: Long?,
    val feeAmount: Long?,
    val feeEnoughFunds: Boolean?
) {
    companion object {
        val EMPTY = TopupFeeEntity(null, null, null)
    }
}
