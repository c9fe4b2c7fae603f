package org.dorvorix.core.clean.feature.sdk.dashboard.domain.model

/**
 * The action buttons a dashboard item's details offer.
 */
enum class ActionsType {
    REPEAT_DIP_TRANSFER,
    REPEAT_REQUEST_DIP_TRANSFER,
    REPEAT_TOPUP,
    NONE
}
