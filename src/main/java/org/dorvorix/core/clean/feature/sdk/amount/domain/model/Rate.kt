/*
 * Pairs straight and reversed rates, each nullable; EMPTY leaves both null.
 */
package org.dorvorix.core.clean.feature.sdk.amount.domain.model

data class Rate(
    val straight: Double?,
    val reversed: Double?
) {

    companion object {
        val EMPTY = Rate(null, null)
    }
}
