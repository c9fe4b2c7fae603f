package org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity

/**
 * Body of the SMS code request: the language of the SMS and the two verification tokens.
 */
data class SmsRequestEntity(
    val languageId: Long,
    val userActionToken: String,
    val pushToken: String
)
