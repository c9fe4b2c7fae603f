/*
 * Holds a four-field address with value equality: equals compares every field and hashCode folds
 * the same fields, so equal addresses hash alike.
 */
package org.dorvorix.core.clean.feature.sdk.address.domain.model

open class LocalAddress(
    val city: String,
    val lineOne: String,
    val lineTwo: String,
    val postalCode: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the same runtime class keeps equality symmetric with subclasses such as
        // Address.
        if (javaClass != other?.javaClass) return false

        other as LocalAddress

        if (city != other.city) return false
        if (lineOne != other.lineOne) return false
        if (lineTwo != other.lineTwo) return false
        if (postalCode != other.postalCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = city.hashCode()
        result = 31 * result + lineOne.hashCode()
        result = 31 * result + lineTwo.hashCode()
        result = 31 * result + postalCode.hashCode()
        return result
    }
}
