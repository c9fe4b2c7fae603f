/*
 * Flags for whether plastic and virtual cards can be opened.
 */
package org.dorvorix.core.clean.feature.ui.account.create.model

data class CardsOpeningPresentation(
    val canOpenPlasticCard: Boolean,
    val canOpenVirtualCard: Boolean
) {
    companion object {

        /**
         * Default allows neither card.
         */
        val EMPTY = CardsOpeningPresentation(
            false,
            false
        )
    }
}
