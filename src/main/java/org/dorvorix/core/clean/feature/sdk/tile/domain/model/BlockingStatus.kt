package org.dorvorix.core.clean.feature.sdk.tile.domain.model

/**
 * How far the client is blocked, in rising order: the greatest status of the tiles wins.
 * LIGHT blocks only the screens marked LIGHT; HARD blocks every screen that has a blocking factor.
 */
enum class BlockingStatus(val code: Long) {
    NONE(0),
    LIGHT(1),
    HARD(2);

    /** Any status but NONE. */
    val isBlocked: Boolean
        get() = this != NONE

    companion object {
        /**
         * The status of a tile's doBlock code; null or an unknown code gives NONE.
         */
        fun fromCode(code: Long?): BlockingStatus = values().find { it.code == code } ?: NONE

        /** A null status counts as not blocked. */
        fun isBlocked(status: BlockingStatus?): Boolean = status?.isBlocked == true

        fun BlockingStatus?.orNone(): BlockingStatus = this ?: NONE
    }
}
