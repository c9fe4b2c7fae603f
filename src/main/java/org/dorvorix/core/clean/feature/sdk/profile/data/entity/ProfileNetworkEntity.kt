/*
 * Carries the client profile fields from the network, each nullable so that absent fields stay
 * null; ProfileRepository maps it to ProfileInfo through toModel.
 */
package org.dorvorix.core.clean.feature.sdk.profile.data.entity

/**
 * This is not a data class, so instances compare by reference and EMPTY equals only itself.
 */
class ProfileNetworkEntity(
    val addDocsAvail: Boolean?,
    val addresses: List<AddressEntity>?,
    val avatar: AvatarEntity?,
    val birthDate: Long?,
    val birthDateAsDate: String?,
    val cardholderName: String?,
    val cardholderNameState: String?,
    val ccyCode: String?,
    val clientFirstName: String?,
    val clientLastName: String?,
    val countryId: Long?,
    val residenceCountryId: Long?,
    val currencyId: Long?,
    val ddStatus: String?,
    val email: String?,
    val registeredAddrAsmail: Boolean?,
    val emailIsVerified: Boolean?,
    val id: Long?,
    val imagesStatus: List<ImageStatusEntity>?,
    val langId: Long?,
    val mainPhone: String?,
    val presentedLogin: String?,
    val secAnswerAttemptCnt: Long?,
    val secQuestion: String?,
    val stateId: Long?,
    val clientIsNew: Boolean?,
    val isStrongPassword: Boolean?
) {
    /**
     * EMPTY passes 27 positional nulls, one per constructor parameter, so adding or removing a
     * field means editing this list to match.
     */
    companion object {
        // Fallback used when the profile response has no body
        val EMPTY = ProfileNetworkEntity(
            null, null, null, null, null, null, null,
            null, null, null, null, null, null, null,
            null, null, null, null, null, null, null,
            null, null, null, null, null, null
        )
    }
}
