/*
 * Adds an integer type code to Address and passes every other field to the Address constructor.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.address.domain.model.Address
import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country

class ClientAddress(
    val type: Int,
    city: String,
    country: Country,
    lineOne: String,
    lineTwo: String,
    postalCode: String
) : Address (city, country, lineOne, lineTwo, postalCode) {

    companion object {
        /**
         * Type 0 with empty fields; UpdateMailingAddress compares against it when the
         * current-address lookup fails.
         */
        val EMPTY = ClientAddress(0, String.empty(), Country.empty, String.empty(), String.empty(), String.empty())
    }
}
