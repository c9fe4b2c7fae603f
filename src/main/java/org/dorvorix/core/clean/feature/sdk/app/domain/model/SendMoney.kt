/*
 * Holds four send-money flags for dip, face-to-face, bank and card transfers; EMPTY turns them all
 * off.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class SendMoney(
    val dipTransfer: Boolean,
    val faceToFace: Boolean,
    val bankTransfer: Boolean,
    val cardTransfer: Boolean
) {
    companion object {
        val EMPTY = SendMoney(false, false, false, false)
    }
}
