package org.dorvorix.core.activity.registration.terms_and_conditions_agreement.model

/**
 * Consent types the registration treats apart from the rest, by the type the server names.
 */
enum class TermsAndConditionsType(val value: String) {
    SANTANDER("SANTANDER")
}
