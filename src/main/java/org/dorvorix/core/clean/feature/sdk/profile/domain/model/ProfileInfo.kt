/*
 * Holds a client's profile as one immutable value: identity, contact, card-holder, currency,
 * country and security details, plus addresses and image statuses.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.model

/**
 * Every property is val, so a changed profile must be made with copy(); as a data class, profiles
 * with equal fields compare equal.
 */
data class ProfileInfo(
    val addDocsAvailable: Boolean,
    val addresses: List<RawAddress>,
    val avatar: Avatar,
    val birthDate: Long,
    val birthDateAsDate: String,
    val cardholderName: String,
    val cardholderNameState: String,
    val clientFirstName: String,
    val clientLastName: String,
    val countryId: Long,
    val residenceCountryId: Long,
    val currencyId: Long,
    val currencyCode: String,
    val dueDiligenceStatus: String,
    val email: String,
    val registeredAddressAsMailing: Boolean,
    val emailIsVerified: Boolean,
    val id: Long,
    val imagesStatus: List<ImageStatus>,
    val languageId: Long,
    val mainPhone: String,
    val presentedLogin: String,
    val secretAnswerAttemptsCount: Long,
    val secretQuestion: String,
    val stateId: Long,
    val clientIsNew: Boolean,
    val isStrongPassword: Boolean
)
