package org.dorvorix.core.api.entity

/**
 * Holds a single SMS number, which may be null.
 */
data class SmsCodeSentEntity(val smsNumber: Long?)
