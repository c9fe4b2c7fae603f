/*
 * Shares most fields with CalculatedPaymentEntity, adds note, reason id and report flag, and omits
 * fund checks, reverse rate, rate-change flag and status.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class PaymentDetailsEntity(
	val dstCurrencyId: Long?,
	val dstAmount: Long?,
	val payeeId: Long?,
	val srcAccountId: Long?,
	val srcCurrencyId: Long?,
	val srcAmount: Long?,
	val srcFeeCurrencyId: Long?,
	val srcFeeAmount: Long?,
	val fxFixedSide: String?,
	val dipFXRate: Double?,
	val note: String?,
	val fxCalcId: Long?,
	val paymentReasonId: Long?,
	val isSendReport: Boolean?
)
