package org.dorvorix.core.model.enums

/**
 * The legacy plastic card status; the names match the clean model's PaymentCard.State.
 */
enum class PlasticCardState {
    ACTIVE,
    INACTIVE,
    NONE;

    companion object {
        /**
         * Null or an unknown name gives NONE.
         */
        @JvmStatic
        fun findByName(name: String?): PlasticCardState = values().firstOrNull { it.name == name } ?: NONE
    }
}
