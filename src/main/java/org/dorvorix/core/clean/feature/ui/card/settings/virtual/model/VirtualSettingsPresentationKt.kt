/*
 * Turns a PaymentCard and the ePIN switch into the set of virtual card options to show. A positive
 * id means a card exists, and canUnblock turns off replacing and both PIN changes.
 */
@file:JvmName("VirtualSettingsPresentationKt")

package org.dorvorix.core.clean.feature.ui.card.settings.virtual.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

/**
 * The virtual counterpart of definePlasticSettingsPresentation: a card that can be unblocked
 * (frozen) offers only unfreezing, cancelling, limits and its images.
 */
internal fun defineVirtualSettingsPresentation(virtual: PaymentCard, ePinIsEnabled: Boolean): VirtualSettingsPresentation {
    val isActive = virtual.state == PaymentCard.State.ACTIVE
    // Example: id 7, ACTIVE, canUnblock false, inControlCpnId 0 and ePIN on give limits, freeze,
    // cancel, both PIN changes and images, but no in-control option.
    return VirtualSettingsPresentation(
        createCardOption = virtual.canOpen,
        inControlSettingsOption = virtual.inControlCpnId > 0,
        cardLimitsOption = (virtual.id > 0) and (virtual.inControlCpnId <= 0),
        replaceCardOption = virtual.canReorder and !virtual.canUnblock,
        changeCardPinOption = isActive and !virtual.canUnblock,
        changeCardEPinOption = ePinIsEnabled and isActive and !virtual.canUnblock,
        cancelCardOption = virtual.id > 0,
        freezeCardOption = (virtual.id > 0) and isActive,
        unfreezeCardOption = virtual.canUnblock,
        cardImagesVisible = (virtual.id > 0) and (isActive or virtual.canUnblock),
        noOptionsAvailable = !virtual.canOpen and (virtual.id <= 0)
    )
}
