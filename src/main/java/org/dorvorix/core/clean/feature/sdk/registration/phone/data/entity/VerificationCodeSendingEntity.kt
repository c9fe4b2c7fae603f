/*
 * Wraps the nullable smsNumber Int for verification code sending; null stays distinct from any
 * number.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity

data class VerificationCodeSendingEntity(val smsNumber: Int?)
