/*
 * Wraps the list of block reasons; EMPTY is a shared instance with no reasons.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class CardBlockReasonsEntity(
    val cardBlockReasons: List<ReasonEntity>
) {
    companion object {
        val EMPTY = CardBlockReasonsEntity(emptyList())
    }
}
