/*
 * Token states keyed by numeric id, with lookups that default to untokenized.
 */
package org.dorvorix.core.model.enums

/**
 * Available type ids:
 * 1  - untokenized
 * 2  - pending
 * 3  - needs identity verification
 * 4  - suspended
 * 5  - active
 */
enum class TokenState(val stateId: Int) {
    TOKEN_STATE_UNTOKENIZED(1), TOKEN_STATE_PENDING(2), TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION(3), TOKEN_STATE_SUSPENDED(
        4
    ),
    TOKEN_STATE_ACTIVE(5);

    companion object {
        /**
         * A null or unknown id, such as 0 or 6, gives TOKEN_STATE_UNTOKENIZED rather than
         * throwing.
         */
        fun findByStateId(stateId: Int?): TokenState = values().firstOrNull { it.stateId == stateId } ?: TOKEN_STATE_UNTOKENIZED

        @JvmStatic
        fun findByName(name: String): TokenState = values().firstOrNull { it.name == name } ?: TOKEN_STATE_UNTOKENIZED
    }
}
