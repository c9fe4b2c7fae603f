package org.dorvorix.core.clean.feature.sdk.address.domain.model

import org.dorvorix.base.extension.empty

open class Country(
    val id: Long,
    val code: String,
    val name: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a Country never equals a ClientCountry or TopCountry with the same
        // three fields.
        if (javaClass != other?.javaClass) return false

        other as Country

        if (id != other.id) return false
        if (code != other.code) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    companion object {
        val empty = Country(0, String.empty(), String.empty())
    }
}
