/*
 * Immutable holder of device token, type, UUID and application version strings.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.model

data class DeviceInfoModel(
    val deviceToken: String,
    val deviceType: String,
    val deviceUuid: String,
    val applicationVersion: String
)
