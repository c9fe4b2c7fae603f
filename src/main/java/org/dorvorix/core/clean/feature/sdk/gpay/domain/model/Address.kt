/*
 * Keeps the eight text parts of a postal address, plus cardholder name and phone, as one immutable
 * value that only this module can use.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

import org.dorvorix.base.extension.empty

internal data class Address(
    val addressLineOne: String,
    val addressLineTwo: String,
    val countryCode: String,
    val locality: String,
    val administrativeArea: String,
    val cardholderName: String,
    val phone: String,
    val postalCode: String
) {

    companion object {

        /**
         * A single shared instance whose eight fields are all set from String.empty(), given in
         * constructor order.
         */
        val EMPTY = Address(
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty())
    }
}
