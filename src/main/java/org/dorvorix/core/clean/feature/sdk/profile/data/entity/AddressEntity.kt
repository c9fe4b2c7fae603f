package org.dorvorix.core.clean.feature.sdk.profile.data.entity

/**
 * One of the profile's addresses; typeId 0 is the mailing address, 3 the residence.
 */
class AddressEntity(
    val city: String?,
    val countryId: Long?,
    val streetLine1: String?,
    val streetLine2: String?,
    val typeId: Long?,
    val zip: String?
)
