/*
 * Bundles the inputs of a card block request, including two Boolean flags.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.model

data class CardBlockParams(
    val secretAnswer: String,
    val accountId: Long,
    val reason: String,
    val isReorder: Boolean,
    val isNoName: Boolean
)
