/*
 * Pairs an optional currency list with an optional hash string.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

class CurrencyListEntity(
    val currencies: List<CurrencyEntity>?,
    val dipTransferCurrencyHash: String?
) {
    companion object {
        /**
         * Both fields are null here, and equality is by reference.
         */
        val EMPTY = CurrencyListEntity(null, null)
    }
}
