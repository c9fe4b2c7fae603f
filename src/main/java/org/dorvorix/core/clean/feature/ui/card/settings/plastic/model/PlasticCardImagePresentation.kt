/*
 * Pairs optional card pictures with a frost flag for showing a plastic card image.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardPictures

internal data class PlasticCardImagePresentation(
    val cardPictures: CardPictures?,
    val isFrost: Boolean
)
