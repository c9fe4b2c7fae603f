/*
 * Maps a data-layer payload and the user's profile into gpay domain models, turning every null
 * source value into an empty string so the domain fields never hold null.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.converter

import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.MasterPayloadEntity
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Address
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardPayload
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.core.utils.validation.PhoneValidationUtils

/**
 * MasterPayloadEntity.EMPTY maps to a CardPayload whose value and panTail are both empty.
 */
fun MasterPayloadEntity.toPayload() = CardPayload(
    value = cardDataBase64.orEmpty(),
    panTail = pan4Digits.orEmpty(),
)

internal fun ProfileInfoModel.toAddress() = Address(
    addressLineOne = this.address.orEmpty(),
    addressLineTwo = this.addressLine2.orEmpty(),
    locality = this.city.orEmpty(),
    administrativeArea = this.city.orEmpty(),
    countryCode = this.countryOfResidence.code.orEmpty(),
    cardholderName = this.cardholderName.orEmpty(),
    phone = PhoneValidationUtils.insertPlusBeforePhone(this.phone).orEmpty(),
    postalCode = this.postalCode.orEmpty(),
)
