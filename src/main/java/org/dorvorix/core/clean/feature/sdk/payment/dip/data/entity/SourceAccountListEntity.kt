/*
 * Lists the suitable source accounts for a destination amount, currency and id.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

class SourceAccountListEntity(
        val dstAmount: Long?,
        val dstCurrencyId: Long?,
        val dstId: String?,
        val suitableAccounts: List<SourceAccountEntity>?
) {
    companion object {
        /**
         * Every field is null, the account list included.
         */
        val EMPTY = SourceAccountListEntity(null, null, null, null)
    }
}
