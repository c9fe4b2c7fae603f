/*
 * Extends the address Country with a default currency id and three flags, and includes all four in
 * equality and hashing on top of the base fields.
 */
package org.dorvorix.core.clean.feature.sdk.country.domain.model

import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country

/**
 * Country, that client has connection with
 */
class ClientCountry(
        id: Long,
        code: String,
        name: String,
        defaultCurrencyId: Long,
        residential: Boolean,
        mailing: Boolean,
        fddSuitable: Boolean
) : Country(id, code, name) {

    companion object {
        const val GB_CODE = "GB"
        const val HU_CODE = "HU"
        const val PL_CODE = "PL"

        /**
         * Fixed value with id 0, "n/a" as code and name, default currency id 0 and every flag
         * false.
         */
        val UNKNOWN = ClientCountry(0, "n/a", "n/a", 0, false, false, false)

        /**
         * These are not set here, so reading one before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var GB: org.dorvorix.core.model.Country
        lateinit var HU: org.dorvorix.core.model.Country
        lateinit var PL: org.dorvorix.core.model.Country
    }

    val defaultCurrencyId = defaultCurrencyId
    val residential = residential
    val mailing = mailing
    val fddSuitable = fddSuitable

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // This needs an exact class match, so a ClientCountry never equals a plain Country or a
        // TopCountry, even when they share the same base fields.
        if (javaClass != other?.javaClass)
            return false
        if (!super.equals(other))
            return false

        other as ClientCountry
        if (defaultCurrencyId != other.defaultCurrencyId)
            return false
        if (residential != other.residential)
            return false
        if (mailing != other.mailing)
            return false
        if (fddSuitable != other.fddSuitable)
            return false

        return true
    }

    /**
     * Combines the same fields as equals with factor 31, so equal instances give equal hashes.
     */
    override fun hashCode() =
            (((super.hashCode() * 31 + defaultCurrencyId.hashCode()) * 31 +
                    residential.hashCode()) * 31 + mailing.hashCode()) * 31 + fddSuitable.hashCode()
}
