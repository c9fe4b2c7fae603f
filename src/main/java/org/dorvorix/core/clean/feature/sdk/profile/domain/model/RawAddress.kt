/*
 * Immutable postal address whose typeId says which kind of address it is.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.model

data class RawAddress(
    val city: String,
    val countryId: Long,
    val streetLine1: String,
    val streetLine2: String,
    val typeId: Long,
    val zip: String
) {
    companion object {
        /**
         * Values to compare typeId against.
         */
        const val ADDRESS_TYPE_MAILING = 0L
        const val ADDRESS_TYPE_RESIDENTIAL = 3L
    }
}
