package org.dorvorix.core.api.entity

/**
 * Groups the old password, the new password, its confirmation and an OTP value.
 */
data class UpdatePasswordEntity(
    val oldPassword: String,
    val password: String,
    val confirmedPassword: String,
    val otp: String
)
