/*
 * Carries three nullable flags for whether a label shows in the menu, in top-up and on the main
 * screen.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class LabelModuleEntity(
    val shouldShowInMenu: Boolean?,
    val shouldShowInTopUp: Boolean?,
    val shouldShowOnMainScreen: Boolean?,
) {

    companion object {
        /**
         * Shared default with all three flags null, which under data-class equality differs from
         * an instance holding false.
         */
        val EMPTY = LabelModuleEntity(
            shouldShowInMenu = null,
            shouldShowInTopUp = null,
            shouldShowOnMainScreen = null,
        )
    }

}
