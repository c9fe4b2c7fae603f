/*
 * Login request data: phone, password, optional encrypted password and OTP, device details,
 * biometric flag and authentication method.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.model

import org.dorvorix.core.clean.feature.sdk.login.data.entity.AuthenticationMethod

/**
 * encryptedPassword and otp default to null, so callers may omit them.
 */
data class LoginModel(
    val phone: String,
    val password: String,
    val encryptedPassword: String? = null,
    val otp: String? = null,
    val deviceInfo: DeviceInfoModel,
    val biometric: Boolean,
    val authenticationMethod: AuthenticationMethod
)
