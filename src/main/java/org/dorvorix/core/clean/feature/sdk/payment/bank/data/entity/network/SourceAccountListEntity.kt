/*
 * Groups a nullable suitableAccounts list with destination amount, currency id, dstId and
 * fxFixedSide.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class SourceAccountListEntity(
    val dstAmount: Long?,
    val dstCurrencyId: Long?,
    val dstId: String?,
    val fxFixedSide: String?,
    val suitableAccounts: List<SourceAccountEntity>?
) {
    companion object {
        /**
         * Empty sets all five fields to null, so suitableAccounts is null, not an empty list.
         */
        val Empty = SourceAccountListEntity(
            null, null, null, null,null
        )
    }
}
