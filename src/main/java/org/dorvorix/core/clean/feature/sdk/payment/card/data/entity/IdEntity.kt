/*
 * Wraps one nullable id; EMPTY holds a null id.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class IdEntity(

    val id: Long?
) {
    companion object {
        val EMPTY = IdEntity(null)
    }
}
