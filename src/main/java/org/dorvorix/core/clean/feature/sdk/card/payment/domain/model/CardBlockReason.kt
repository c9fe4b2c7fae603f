/*
 * Pairs a card block reason string with its code string.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.model

data class CardBlockReason(
    val reason: String,
    val code: String
)
