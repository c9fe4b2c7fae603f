/*
 * Groups the ordering and monthly fees for plastic and virtual cards, for account creation.
 */
package org.dorvorix.core.clean.feature.ui.account.create.model

import org.dorvorix.core.clean.feature.ui.card.order.model.CardFeePresentation

data class AccountFeesPresentation(
    val plasticCardOrderingFee: CardFeePresentation,
    val plasticCardMonthlyFee: CardFeePresentation,
    val virtualCardOrderingFee: CardFeePresentation,
    val virtualCardMonthlyFee: CardFeePresentation
) {
    companion object {

        /**
         * Default whose four fees are all CardFeePresentation.EMPTY.
         */
        val EMPTY = AccountFeesPresentation(
            CardFeePresentation.EMPTY,
            CardFeePresentation.EMPTY,
            CardFeePresentation.EMPTY,
            CardFeePresentation.EMPTY
        )
    }
}
