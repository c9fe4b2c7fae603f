/*
 * Nullable fee data; toFee counts funds as enough only when both flags are true.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class FeeEntity(

    val accEnoughFunds: Boolean?,

    val feeAmount: Long?,

    val feeCurrencyCode: String?,

    val feeEnoughFunds: Boolean?
) {
    companion object {
        val EMPTY = FeeEntity(null, null, null, null)
    }
}
