/*
 * Turns login data into UI-side values: biometric prompt texts for encryption and decryption, a
 * device verification model from recoverable failure data, and a copy of a login model that
 * carries an OTP.
 */
package org.dorvorix.core.clean.feature.ui.login.converter

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.login.domain.failure.LoginFailure
import org.dorvorix.core.clean.feature.sdk.login.domain.model.LoginModel
import org.dorvorix.core.clean.feature.ui.biometric.model.Info
import org.dorvorix.core.clean.feature.ui.login.model.DeviceVerificationModel

/**
 * The encryption and decryption prompts differ only in their subtitle string, and the third
 * argument is null in both.
 */
internal fun Context.encryptionPromptInfo() =
    Info(
        getString(R.string.bio_title),
        getString(R.string.bio_encryption),
        null,
        getString(R.string.fing_auth_use_pass_android)
    )

internal fun Context.decryptionPromptInfo() =
    Info(
        getString(R.string.bio_title),
        getString(R.string.bio_subtitle),
        null,
        getString(R.string.fing_auth_use_pass_android)
    )

internal fun LoginFailure.UnverifiedDeviceRecoverable.Data.toDeviceVerificationModel() =
    DeviceVerificationModel(message, login)

/**
 * Every field is copied by position into a new LoginModel and only otp is swapped in, so this
 * argument order must follow the constructor.
 */
internal fun LoginModel.withOtp(otp: String) =
    LoginModel(phone, password, encryptedPassword, otp, deviceInfo, biometric, authenticationMethod)
