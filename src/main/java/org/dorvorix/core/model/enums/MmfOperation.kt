package org.dorvorix.core.model.enums

/**
 * What a move-my-funds screen is opened for.
 */
enum class MmfOperation {
    MOVE_MY_FUNDS
}
