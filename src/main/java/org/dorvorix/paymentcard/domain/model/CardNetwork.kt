/*
 * Card networks with their PAN length and formatted length, plus a name lookup that returns NONE
 * rather than failing on unmatched names.
 */
package org.dorvorix.paymentcard.domain.model

enum class CardNetwork(val panLength: Int, val formattedPanLength: Int) {
    VISA(16, 19),

    MASTERCARD(16, 19),

    MAESTRO (20, 24),

    /**
     * Recognize card, but unsupported
     */
    UNKNOWN (20, 24),

    /**
     * Can't recognize card
     */
    NONE  (20, 24),
    ;

    companion object {

        fun CardNetwork?.orNone(): CardNetwork {
            return this ?: NONE
        }

        /**
         * Matching is case-sensitive, so "visa" gives NONE.
         */
        fun valueOf(name: String): CardNetwork {
            return CardNetwork.values().find { it.name == name }.orNone()
        }
    }
}
