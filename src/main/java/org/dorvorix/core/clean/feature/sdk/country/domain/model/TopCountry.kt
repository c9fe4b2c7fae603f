/*
 * Country with a rank, which takes part in equality and hashing alongside the base Country fields.
 */
package org.dorvorix.core.clean.feature.sdk.country.domain.model

import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country

/**
 * Includes information about Top Country's order rank
 */
class TopCountry(
        id: Long,
        code: String,
        name: String,
        rank: Long
) : Country(id, code, name) {

    val rank: Long = rank

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // This needs an exact class match, so a TopCountry never equals a plain Country with the
        // same base fields.
        if (javaClass != other?.javaClass)
            return false
        if (!super.equals(other))
            return false

        other as TopCountry
        if (rank != other.rank)
            return false

        return true
    }

    override fun hashCode() = super.hashCode() * 31 + rank.hashCode()
}
