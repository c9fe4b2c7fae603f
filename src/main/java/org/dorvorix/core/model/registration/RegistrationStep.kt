package org.dorvorix.core.model.registration

/**
 * The registration steps, in the order the client goes through them.
 */
enum class RegistrationStep {
    MOBILE_PHONE_NUMBER_FRAGMENT,
    BASIC_INFO_FRAGMENT,
    TERMS_AND_CONITIONS_AGREEMENT_FRAGMENT,
    SECURITY_FRAGMENT,
    SELFIE_FRAGMENT
}
