/*
 * Extends LocalAddress with a country; equality and hashing build on the parent's field checks and
 * add the country.
 */
package org.dorvorix.core.clean.feature.sdk.address.domain.model

open class Address(
    city: String,
    val country: Country,
    lineOne: String,
    lineTwo: String,
    postalCode: String,
) : LocalAddress(
    city,
    lineOne,
    lineTwo,
    postalCode
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match means an Address never equals a LocalAddress with the same fields.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as Address

        if (country != other.country) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + country.hashCode()
        return result
    }
}
