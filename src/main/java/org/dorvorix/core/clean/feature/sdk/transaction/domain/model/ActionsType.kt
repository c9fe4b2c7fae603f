package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

/**
 * The action buttons a transaction's details offer.
 */
enum class ActionsType {
    REPEAT_DIP_TRANSFER,
    REPEAT_REQUEST_DIP_TRANSFER,
    REPEAT_TOPUP,
    NONE
}
