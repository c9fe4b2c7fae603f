package org.dorvorix.core.model.enums

/**
 * Whether the bank has accepted the client's name as printed on a card.
 */
enum class CardholderNameState {
    VERIFIED,
    NOT_VERIFIED,
    TOO_LONG;

    companion object {
        /**
         * An unknown or empty value counts as not verified.
         */
        @JvmStatic
        fun findByValue(value: String?): CardholderNameState =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NOT_VERIFIED
    }
}
