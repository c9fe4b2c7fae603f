/*
 * Carries boolean flags for which virtual card settings actions to offer, whether card images are
 * visible and a no-options state; every flag defaults to false.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.model

data class VirtualSettingsPresentation(
    val createCardOption: Boolean = false,
    val inControlSettingsOption: Boolean = false,
    val cardLimitsOption: Boolean = false,
    val replaceCardOption: Boolean = false,
    val changeCardPinOption: Boolean = false,
    val changeCardEPinOption: Boolean = false,
    val cancelCardOption: Boolean = false,
    val freezeCardOption: Boolean = false,
    val unfreezeCardOption: Boolean = false,
    val cardImagesVisible: Boolean = false,
    val noOptionsAvailable: Boolean = false,
)
