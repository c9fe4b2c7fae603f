package org.dorvorix.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One of the client's two addresses as the profile holds it: the registered (residence) one or the
 * mailing one, with its country's id. isRegisteredAddressAsMail tells that the registered address
 * also serves as the mailing address.
 */
@Parcelize
data class Address(
    val type: AddressType,
    val countryId: Long?,
    val city: String?,
    val postalCode: String?,
    val line1: String?,
    val line2: String?,
    var isRegisteredAddressAsMail: Boolean
) : Parcelable {

    enum class AddressType {
        REGISTERED,
        MAILING
    }
}
