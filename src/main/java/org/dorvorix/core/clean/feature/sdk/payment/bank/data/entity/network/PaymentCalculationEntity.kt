/*
 * Groups both amounts, destination currency, fixed-side string, source account and payee, all
 * nullable.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class PaymentCalculationEntity(
    val dstAmount: Long?,
    val srcAmount: Long?,
    val dstCurrencyId: Long?,
    val fxFixedSide: String?,
    val srcAccountId: Long?,
    val payeeId: Long?,
)
