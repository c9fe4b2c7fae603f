/*
 * Works out which plastic card settings options to show from a PaymentCard and an e-PIN switch.
 * Each flag is computed on its own from the card's state, id, inControlCpnId and capability flags,
 * and the infix and/or operators evaluate every operand.
 */
@file:JvmName("PlasticSettingsPresentationKt")

package org.dorvorix.core.clean.feature.ui.card.settings.plastic.model

import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

@Suppress("CyclomaticComplexMethod")
internal fun definePlasticSettingsPresentation(plastic: PaymentCard, ePinIsEnabled: Boolean): PlasticSettingsPresentation {
    // Linking also requires appConfig.cardLinking.
    val linkCardOption = plastic.canLink and appConfig.cardLinking
    val orderCardOption = plastic.canOpen and !plastic.canUnblock
    val activateCardOption = plastic.state == PaymentCard.State.INACTIVE
    val inControlSecurityOption = plastic.inControlCpnId > 0
    val changeCardPinOption = (plastic.state == PaymentCard.State.ACTIVE) and !plastic.canUnblock
    val changeCardEPinOption = ePinIsEnabled and (plastic.state == PaymentCard.State.ACTIVE) and !plastic.canUnblock
    val cancelCardOption = plastic.id > 0
    // Requires inControlCpnId at or below zero, so limits and the InControl option never show
    // together.
    val cardLimitsOption = (plastic.id > 0) and (plastic.inControlCpnId <= 0)
    // For example, id 5, state ACTIVE and canUnblock false turn on freeze, PIN change and images,
    // but not unfreeze.
    val freezeCardOption = (plastic.id > 0) and (plastic.state == PaymentCard.State.ACTIVE)
    val unfreezeCardOption = plastic.canUnblock
    val cardImagesVisibility = (plastic.id > 0) and ((plastic.state == PaymentCard.State.ACTIVE) or plastic.canUnblock)
    // True only when the card cannot be linked or opened and its id is zero or below.
    val noOptionsAvailable = !plastic.canLink and ((!plastic.canOpen and (plastic.id <= 0)) and (plastic.id <= 0))

    return PlasticSettingsPresentation(
        linkCardOption,
        orderCardOption,
        activateCardOption,
        freezeCardOption,
        unfreezeCardOption,
        changeCardPinOption,
        changeCardEPinOption,
        inControlSecurityOption,
        cardLimitsOption,
        cancelCardOption,
        cardImagesVisibility,
        noOptionsAvailable
    )
}
