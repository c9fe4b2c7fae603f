/*
 * Carries a non-null push token as an immutable data value compared by content.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity

data class PushRequestEntity(val pushToken: String)
