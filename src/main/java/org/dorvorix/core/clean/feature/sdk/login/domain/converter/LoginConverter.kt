/*
 * Builds a login request entity from device info, an optional OTP and an authentication method.
 * Each device field is copied under its entity name, and the method is stored as its method
 * string.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.converter

import org.dorvorix.core.clean.feature.sdk.login.data.entity.AuthenticationMethod
import org.dorvorix.core.clean.feature.sdk.login.data.entity.LoginEntity
import org.dorvorix.core.clean.feature.sdk.login.domain.model.DeviceInfoModel

/**
 * A null otp is passed straight through, so the entity's otp stays null.
 */
internal fun DeviceInfoModel.toLoginEntity(
    otp: String?,
    authenticationMethod: AuthenticationMethod
): LoginEntity = LoginEntity(
    devToken = deviceToken,
    devType = deviceType,
    deviceUUID = deviceUuid,
    appVersion = applicationVersion,
    otp = otp,
    authenticationMethod = authenticationMethod.method
)
