/*
 * Holds a payment result in a data class with seventeen nullable properties, so it compares,
 * hashes and copies by value.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

data class PaymentResultEntity(
    val transactionId: Long?,
    val srcAccount: AccountEntity?,
    val dipFXRate: Double?,
    val dipFXRateRev: Double?,
    val dipFXRateChanged: Boolean?,
    val dstAmount: Long?,
    val dstCurrencyId: Long?,
    val payeeId: Long?,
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
         * Empty sets every property to null, passed by position in declaration order.
         */
        val Empty = PaymentResultEntity(
            null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null
        )
    }
}
