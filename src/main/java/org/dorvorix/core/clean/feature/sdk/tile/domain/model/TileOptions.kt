package org.dorvorix.core.clean.feature.sdk.tile.domain.model

/**
 * What the account allows, deciding which account history tiles are shown.
 */
data class TileOptions(
    val canLinkCard: Boolean,
    val canOrderPlasticCard: Boolean
)
