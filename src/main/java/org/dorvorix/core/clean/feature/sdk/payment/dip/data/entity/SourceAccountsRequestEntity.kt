/*
 * Requests source accounts for a destination amount and currency; fxFixedSide defaults to "buy".
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

class SourceAccountsRequestEntity(
        val dstAmount: Long?,
        val dstCurrencyId: Long,
        val fxFixedSide: String = "buy"
)
