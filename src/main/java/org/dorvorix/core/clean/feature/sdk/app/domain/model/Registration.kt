/*
 * Holds registration settings: whether a card is used, whether it is required, the lowest age and
 * an enabled flag.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class Registration(
    val isUsingCard: Boolean,
    val isUsingCardRequired: Boolean,
    val lowestAge: Int,
    val isEnabled: Boolean = false
) {
    companion object {
        const val DEFAULT_MINIMUM_AGE = 13
        /**
         * Omits isEnabled, so EMPTY gets the default false, with lowestAge set to 13.
         */
        val EMPTY = Registration(false, false, DEFAULT_MINIMUM_AGE)
    }
}
