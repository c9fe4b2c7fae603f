/*
 * Wraps a card's pan string; EMPTY is one shared instance whose pan comes from String.empty().
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.model

import org.dorvorix.base.extension.empty

data class CardSecurityInfo(
    val pan: String
) {
    companion object {
        val EMPTY = CardSecurityInfo(String.empty())
    }
}
