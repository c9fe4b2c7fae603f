/*
 * Nullable saved-card fields; toCard replaces each null with zero or empty.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class CardEntity(

    val id: Long?,

    val maskedPan: String?,

    val name: String?
) {
    companion object {
        val EMPTY = CardEntity(null, null, null)
    }
}
