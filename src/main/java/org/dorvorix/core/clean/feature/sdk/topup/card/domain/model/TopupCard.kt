/*
 * Holds a top-up card's name, pan, expirationDate and cvv as strings, with a shared EMPTY instance
 * used in place of null.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.model

import org.dorvorix.base.extension.empty

data class TopupCard(
    val name: String,
    val pan: String,
    val expirationDate: String,
    val cvv: String
) {
    companion object {
        /**
         * Every field comes from String.empty(); data-class equality lets callers compare against
         * this one shared value.
         */
        val EMPTY = TopupCard(
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty()
        )
        /**
         * Declared inside the companion, so outside code must import TopupCard.Companion.orEmpty;
         * a null receiver returns EMPTY.
         */
        fun TopupCard?.orEmpty() = this ?: EMPTY
    }
}
