/*
 * Maps the profile network entity to the domain ProfileInfo, then maps that domain model to the
 * legacy core ProfileInfoModel. The first step uses toModel and private helpers for addresses,
 * avatar and image statuses, and replaces each null it reads with a default. The second step
 * merges ProfileInfo with separately supplied language, country and currency objects, each
 * converted by a private to-old helper, and picks address fields by address type.
 * convertToOldModel takes a ProfileInfo, so the network mapping has to run before it.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.converter

import java.util.Date

import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.AddressEntity
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.AvatarEntity
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.ImageStatusEntity
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.ProfileNetworkEntity
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.Avatar
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ImageStatus
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ProfileInfo
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.RawAddress
import org.dorvorix.core.model.AvatarModel
import org.dorvorix.core.model.Country
import org.dorvorix.core.model.ImageTypeModel
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.core.model.enums.CardholderNameState

/**
 * Each nullable field falls back to a neutral default (false, 0, empty string or empty list), so
 * none of the mapped values is null. A missing avatar is replaced by AvatarEntity.EMPTY passed
 * through the same avatar mapping. For isStrongPassword, == true treats null as false, just as ?:
 * false does.
 */
fun ProfileNetworkEntity.toModel(): ProfileInfo {
    return ProfileInfo(
        addDocsAvailable = this.addDocsAvail ?: false,
        addresses = this.addresses?.map { it.toModel() } ?: emptyList(),
        avatar = this.avatar?.toModel() ?: AvatarEntity.EMPTY.toModel(),
        birthDate = this.birthDate ?: 0,
        birthDateAsDate = this.birthDateAsDate ?: "",
        cardholderName = this.cardholderName ?: "",
        cardholderNameState = this.cardholderNameState ?: "",
        clientFirstName = this.clientFirstName ?: "",
        clientLastName = this.clientLastName ?: "",
        countryId = this.countryId ?: 0,
        residenceCountryId = this.residenceCountryId ?: 0,
        currencyId = this.currencyId ?: 0,
        currencyCode = this.ccyCode ?: "",
        dueDiligenceStatus = this.ddStatus ?: "",
        email = this.email ?: "",
        registeredAddressAsMailing = this.registeredAddrAsmail ?: false,
        emailIsVerified = this.emailIsVerified ?: false,
        id = this.id ?: 0,
        imagesStatus = this.imagesStatus?.map { it.toModel() } ?: emptyList(),
        languageId = this.langId ?: 0,
        mainPhone = this.mainPhone ?: "",
        presentedLogin = this.presentedLogin ?: "",
        secretAnswerAttemptsCount = this.secAnswerAttemptCnt ?: 0,
        secretQuestion = this.secQuestion ?: "",
        stateId = this.stateId ?: 0,
        clientIsNew = this.clientIsNew ?: false,
        isStrongPassword = this.isStrongPassword == true
    )
}

/**
 * A null field becomes an empty string or 0. A typeId of 0 from a null value will later be read as
 * a mailing address.
 */
private fun AddressEntity.toModel(): RawAddress {
    return RawAddress(
        city = this.city ?: "",
        countryId = this.countryId ?: 0,
        streetLine1 = this.streetLine1 ?: "",
        streetLine2 = this.streetLine2 ?: "",
        typeId = this.typeId ?: 0,
        zip = this.zip ?: ""
    )
}

/**
 * The entity field imageURL is renamed to imageUrl here.
 */
private fun AvatarEntity.toModel(): Avatar {
    return Avatar(
        imageType = this.imageType ?: "",
        imageUrl = this.imageURL ?: ""
    )
}

/**
 * A null linkId, stateID or typeId becomes 0.
 */
private fun ImageStatusEntity.toModel(): ImageStatus {
    return ImageStatus(
        linkId = this.linkId ?: 0,
        stateId = this.stateID ?: 0,
        typeId = this.typeId ?: 0
    )
}

/**
 * Fills a fresh ProfileInfoModel through setters. The language, countries and currency come from
 * the arguments, and nothing checks that they match the ids held in profileInfo.
 */
fun convertToOldModel(
    profileInfo: ProfileInfo,
    language: Language,
    country: ClientCountry,
    residenceCountry: ClientCountry,
    mailingAddressCountry: ClientCountry,
    currency: Currency
): ProfileInfoModel {
    val old = ProfileInfoModel()
    old.id = profileInfo.id
    old.language = language.toOldLanguage()
    old.name = profileInfo.clientFirstName
    old.surname = profileInfo.clientLastName
    old.phone = profileInfo.mainPhone
    old.email = profileInfo.email
    // One converted Country instance goes into both country and countryOfLegalContract, so the two
    // fields share one mutable object.
    val oldCountry = country.toOldCountry()
    old.country = oldCountry
    old.countryOfLegalContract = oldCountry
    old.countryOfResidence = residenceCountry.toOldCountry()
    old.currency = currency.toOldCurrency()
    // The birth date is read as epoch milliseconds, so a missing birth date (default 0) becomes
    // Date(0), not null.
    old.birthDate = Date(profileInfo.birthDate)
    old.birthDateAsDate = profileInfo.birthDateAsDate
    old.cardholderName = profileInfo.cardholderName
    // The state string, which is empty when the entity had none, is resolved through
    // CardholderNameState.findByValue.
    old.cardholderNameState = CardholderNameState.findByValue(profileInfo.cardholderNameState)
    // Each image status becomes an ImageTypeModel, with typeId narrowed by toInt and linkId passed
    // through as is.
    old.clientImageList = profileInfo.imagesStatus.map { ImageTypeModel(it.typeId.toInt(), it.linkId) }
    // Only the image URL is carried over; the first argument is always null.
    old.avatar = AvatarModel(null, profileInfo.avatar.imageUrl)
    // address type 0 is the mailing address, type 3 the personal one
    profileInfo.addresses.forEach { address ->
        when (address.typeId) {
            // If several addresses share a type, the later one in the list overwrites the earlier
            // fields.
            0L -> {
                old.mailingAddress = address.streetLine1
                old.mailingAddressLine2 = address.streetLine2
                old.mailingCity = address.city
                old.mailingPostalCode = address.zip
                // The mailing country comes from the mailingAddressCountry argument, not from the
                // address's own countryId.
                old.mailingCountry = mailingAddressCountry.toOldCountry()
            }

            // The personal branch sets no country. Any type other than 0 or 3 leaves these fields
            // untouched.
            3L -> {
                old.address = address.streetLine1
                old.addressLine2 = address.streetLine2
                old.city = address.city
                old.postalCode = address.zip
            }
        }
    }
    old.isAddressRegisteredAsMail = profileInfo.registeredAddressAsMailing
    old.emailVerified = profileInfo.emailIsVerified
    old.ddStatus = profileInfo.dueDiligenceStatus
    old.secretQuestion = profileInfo.secretQuestion
    old.isPasswordStrong = profileInfo.isStrongPassword
    return old
}

/**
 * The arguments are positional and must follow the old constructor's order: name, code, id.
 */
private fun Language.toOldLanguage() = org.dorvorix.core.model.Language(
    name,
    code,
    id
)

/**
 * The old Country takes only the name in its constructor. The other values are set afterwards,
 * with fddSuitable, mailing and residential renamed to canHaveFDD, forMail and forResidence.
 */
private fun ClientCountry.toOldCountry() = Country(name).apply {
    this.id = this@toOldCountry.id
    this.code = this@toOldCountry.code
    this.defaultCurrencyId = this@toOldCountry.defaultCurrencyId
    this.canHaveFDD = this@toOldCountry.fddSuitable
    this.forMail = this@toOldCountry.mailing
    this.forResidence = this@toOldCountry.residential
}

/**
 * The code goes to the constructor, while id and symbol are set in apply.
 */
private fun Currency.toOldCurrency() = org.dorvorix.core.model.Currency(
    code
).apply {
    this.id = this@toOldCurrency.id
    this.symbol = this@toOldCurrency.symbol
}
