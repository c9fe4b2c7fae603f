/*
 * Carries a computed payment's amounts, currencies, fee, fund flags, exchange rates and status,
 * all nullable.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class CalculatedPaymentEntity(
		val dstCurrencyId: Long?,
		val dstAmount: Long?,
		val srcAccountId: Long?,
		val srcCurrencyId: Long?,
		val srcAmount: Long?,
		val srcFeeCurrencyId: Long?,
		val srcFeeAmount: Long?,
		val isEnoughFunds: Boolean?,
		val isFeeEnoughFunds: Boolean?,
		val fxFixedSide: String?,
		val dipFXRate: Double?,
		val dipFXRateRev: Double?,
		val dipFXRateChanged: Boolean?,
		val fxCalcId: Long?,
		val status: String?,
		val payeeId: Long?,
) {
	companion object {
		/**
		 * Single shared instance with all sixteen fields null; this is not a data class, so
		 * comparisons against it match by reference only.
		 */
		val Empty = CalculatedPaymentEntity(
				null, null, null, null, null,
				null, null, null, null, null,
				null, null, null, null, null,
				null,
		)
	}
}
