/*
 * Builds the data-layer mailing address entity from a domain client address, and turns a nullable
 * core country into the address-domain Country.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.converter

import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.MailingAddressEntity
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress

/**
 * isRegisteredAddressAsMail is true only when type equals 10; any other type gives false.
 */
fun ClientAddress.toMailingAddressEntity(): MailingAddressEntity {
    return MailingAddressEntity(
        city = this.city,
        countryId = this.country.id,
        isRegisteredAddressAsMail = this.type == 10,
        line1 = this.lineOne,
        line2 = this.lineTwo,
        postalCode = this.postalCode
    )
}

/**
 * A null receiver returns Country.empty; a null code or name becomes an empty string.
 */
fun org.dorvorix.core.model.Country?.toCountryOrEmpty(): Country = this?.let {
    Country(
        id = id,
        code = code ?: "",
        name = name ?: ""
    )
} ?: Country.empty
