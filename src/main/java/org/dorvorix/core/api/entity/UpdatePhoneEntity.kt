package org.dorvorix.core.api.entity

/**
 * Groups a code, a phone number, and a password with its confirmation.
 */
data class UpdatePhoneEntity(
        val code: String,
        val phoneNumber: String,
        val password: String,
        val confirmedPassword: String
)
