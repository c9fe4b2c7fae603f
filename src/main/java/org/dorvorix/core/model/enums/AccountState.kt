package org.dorvorix.core.model.enums

/**
 * The legacy account state; the names match the clean model's Account.State.
 */
enum class AccountState {
    ACTIVE,
    FROZEN,
    NONE;

    companion object {
        /**
         * Null or an unknown name gives NONE.
         */
        @JvmStatic
        fun findByName(name: String?): AccountState = values().firstOrNull { it.name == name } ?: NONE
    }
}
