/*
 * Wraps a nullable list of pals.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

class PalsListEntity(val clientPalList: List<PalEntity>?) {
    companion object {
        /**
         * A shared instance whose list is empty rather than null.
         */
        val EMPTY = PalsListEntity(emptyList())
    }
}
