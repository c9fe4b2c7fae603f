/*
 * Holds two request-money flags; EMPTY sets both dipTransfer and faceToFace to false.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class RequestMoney(
    val dipTransfer: Boolean,
    val faceToFace: Boolean
) {
    companion object {
        val EMPTY = RequestMoney(false, false)
    }
}
