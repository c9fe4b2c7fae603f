package org.dorvorix.core.clean.feature.sdk.gpay.domain.converter

import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.MasterPayloadEntity
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Address
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardPayload
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.core.utils.validation.PhoneValidationUtils

fun MasterPayloadEntity.toPayload() = CardPayload(
    cardDataBase64 = cardDataBase64.orEmpty(),
    pan4Digits = pan4Digits.orEmpty(),
)

/**
 * Every field falls back to an empty string, so a missing profile value never yields a null in
 * Address.
 */
fun ProfileInfoModel.toAddress() = Address(
    address1 = this.address.orEmpty(),
    address2 = this.addressLine2.orEmpty(),
    locality = this.countryOfResidence.code.orEmpty(),
    administrativeArea = this.city.orEmpty(),
    countryCode = this.countryOfResidence.code.orEmpty(),
    name = this.cardholderName.orEmpty(),
    phoneNumber = PhoneValidationUtils.insertPlusBeforePhone(this.phone).orEmpty(),
    postalCode = this.postalCode.orEmpty(),
)
