/*
 * Login request fields; otp and authenticationMethod stay null unless a caller supplies them.
 */
package org.dorvorix.core.clean.feature.sdk.login.data.entity

data class LoginEntity(
    val devToken: String,
    val devType: String,
    val deviceUUID: String,
    val appVersion: String,
    val otp: String? = null,
    val authenticationMethod: String? = null
)
