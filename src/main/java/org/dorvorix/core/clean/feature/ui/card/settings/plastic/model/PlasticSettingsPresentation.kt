/*
 * Flags which plastic card settings actions are shown. Every flag defaults to false, so an empty
 * construction hides every option.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.model

/**
 * Field order matters because definePlasticSettingsPresentation passes all twelve values by
 * position.
 */
internal data class PlasticSettingsPresentation(
    val linkCardOption: Boolean = false,
    val orderCardOption: Boolean = false,
    val activateCardOption: Boolean = false,
    val freezeCardOption: Boolean = false,
    val unfreezeCardOption: Boolean = false,
    val changeCardPinOption: Boolean = false,
    val changeCardEPinOption: Boolean = false,
    val inControlSecurityOption: Boolean = false,
    val cardLimitsOption: Boolean = false,
    val cancelCardOption: Boolean = false,
    val cardImagesVisibility: Boolean = false,
    val noOptionsAvailable: Boolean = false
)
