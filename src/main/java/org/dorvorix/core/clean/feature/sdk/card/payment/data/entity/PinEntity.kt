/*
 * Carries a single non-null pin string and has no empty default.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class PinEntity(
    val pin: String
)
