/*
 * Wraps a nullable Boolean phone verification result, so null is a third possible state besides
 * true and false.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity

data class PhoneVerificationResultEntity(val value: Boolean?)
