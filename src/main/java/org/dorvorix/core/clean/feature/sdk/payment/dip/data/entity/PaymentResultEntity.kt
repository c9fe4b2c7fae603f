/*
 * Holds a payment's outcome: the source account, transaction id and status, forward and reverse FX
 * rates, amounts, currencies and fee, with every field nullable.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

class PaymentResultEntity(
    val srcAccount: AccountEntity?,
    val transactionId: Long?,
    val dipFXRate: Double?,
    val dipFXRateRev: Double?,
    val dipFXRateChanged: Boolean?,
    val dstAmount: Long?,
    val dstCurrencyId: Long?,
    val dstId: String?,
    val fxCalcId: Long?,
    val fxFixedSide: String?,
    val isEnoughFunds: Boolean?,
    val srcAccountId: Long?,
    val srcAmount: Long?,
    val srcCurrencyId: Long?,
    val srcFeeAmount: Long?,
    val srcFeeCurrencyId: Long?,
    val status: String?
) {
    companion object {
        /**
         * A shared placeholder that passes null for all seventeen constructor parameters, in
         * declaration order.
         */
        val EMPTY = PaymentResultEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
    }
}
