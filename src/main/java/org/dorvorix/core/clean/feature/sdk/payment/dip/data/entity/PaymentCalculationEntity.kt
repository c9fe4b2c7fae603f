/*
 * Carries the inputs of a payment calculation: both amounts, the destination currency and id, the
 * fixed FX side and the source account.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

class PaymentCalculationEntity(
        val dstAmount: Long?,
        val srcAmount: Long?,
        val dstCurrencyId: Long?,
        val fxFixedSide: String?,
        val srcAccountId: Long?,
        val dstId: String?
)
