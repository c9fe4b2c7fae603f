/*
 * Carries the result of a payment calculation: source and destination amounts and currency ids, FX
 * rate values, fee and status, all nullable, with a shared all-null EMPTY instance.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

/**
 * Plain class, not a data class, so equality is by reference: a result with every field null still
 * does not equal EMPTY unless it is that same object.
 */
class CalculatedPaymentEntity(
    val dipFXRateRev: Double?,
    val dipFXRate: Double?,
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
         * A single shared instance with every field null, usable where a result is required but
         * none has been calculated.
         */
        val EMPTY = CalculatedPaymentEntity(
            dipFXRateRev = null,
            dipFXRate = null,
            dipFXRateChanged = null,
            dstAmount = null,
            dstCurrencyId = null,
            dstId = null,
            fxCalcId = null,
            fxFixedSide = null,
            isEnoughFunds = null,
            srcAccountId = null,
            srcAmount = null,
            srcCurrencyId = null,
            srcFeeAmount = null,
            srcFeeCurrencyId = null,
            status = null
        )
    }
}
