/*
 * Nullable destination amount and source account id for a sending-payment calculation, with a
 * default instance.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity

data class CalculateSendingPaymentEntity(
    val dstAmount: Long?,
    val srcAccountId: Long?) {

    companion object {
        /**
         * Default instance sets both fields to zero rather than null.
         */
        val EMPTY = CalculateSendingPaymentEntity(
            dstAmount = 0,
            srcAccountId = 0)
    }
}
