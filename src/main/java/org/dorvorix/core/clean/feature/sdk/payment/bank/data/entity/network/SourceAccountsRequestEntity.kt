/*
 * Carries destination amount, currency id, fxFixedSide and payeeId, all nullable.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class SourceAccountsRequestEntity(
    val dstAmount: Long?,
    val dstCurrencyId: Long?,
    val fxFixedSide: String?,
    val payeeId: Long?
)
