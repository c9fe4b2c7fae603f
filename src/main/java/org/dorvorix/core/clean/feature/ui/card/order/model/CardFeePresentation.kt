/*
 * Holds a card fee's amount and currency as nullable, mutable text.
 */
package org.dorvorix.core.clean.feature.ui.card.order.model

data class CardFeePresentation(
    var amount: String?,
    var currency: String?
) {

    /**
     * An amount of "5" with a null currency still counts as empty.
     */
    fun isEmpty(): Boolean = amount.isNullOrEmpty() || currency.isNullOrEmpty()

    companion object {

        val EMPTY = CardFeePresentation(null, null)

    }

}
