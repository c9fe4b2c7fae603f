package org.dorvorix.core.clean.feature.sdk.profile.data.entity

/**
 * Request body of the mailing address update.
 */
class MailingAddressEntity(
    val city: String,
    val countryId: Long,
    val isRegisteredAddressAsMail: Boolean,
    val line1: String,
    val line2: String,
    val postalCode: String
)
