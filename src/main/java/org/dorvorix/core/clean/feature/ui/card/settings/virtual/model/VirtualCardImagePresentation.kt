/*
 * Holds the card pictures, which may be null, with an isFrost flag as one immutable value.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardPictures

data class VirtualCardImagePresentation(
    val cardPictures: CardPictures?,
    val isFrost: Boolean
    )
