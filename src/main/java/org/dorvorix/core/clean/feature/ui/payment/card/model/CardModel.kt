/*
 * Card display data: an id of zero means unsaved, and EMPTY, which orEmpty returns for null, uses
 * that zero id.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.model

import org.dorvorix.base.extension.empty
import org.dorvorix.paymentcard.domain.model.CardNetwork

data class CardModel(
    val id: Long,
    val name: String,
    val pan: String,
    val network: CardNetwork
) {

    fun isSaved(): Boolean = id != 0L

    fun match(query: String): Boolean {
        // Ignores case; an empty query matches any card.
        return name.contains(query, true)
                || pan.contains(query, true)
    }

    companion object {

        val EMPTY = CardModel(0L, String.empty(), String.empty(), CardNetwork.UNKNOWN)

        fun CardModel?.orEmpty() = this ?: EMPTY
    }
}
