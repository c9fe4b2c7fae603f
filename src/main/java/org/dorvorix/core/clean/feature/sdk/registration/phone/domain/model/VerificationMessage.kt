package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.model

/**
 * A verification SMS: the number of the request it answers and the code it carries.
 */
data class VerificationMessage(
    val id: Int,
    val token: String
)
