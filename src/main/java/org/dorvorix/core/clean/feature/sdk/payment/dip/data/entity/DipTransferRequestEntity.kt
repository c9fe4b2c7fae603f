package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

/**
 * A money request: the client asks the payer with phone dstId for dstAmount in dstCurrencyId. The
 * server answers with the stored request, which it gives the payer as requestedDiPTransfer.
 */
class DipTransferRequestEntity(
    val transactionId: Long?,
    val dstId: String?,
    val dstAmount: Long?,
    val dstCurrencyId: Long?,
    val note: String?
) {
    companion object {
        val EMPTY = DipTransferRequestEntity(null, null, null, null, null)
    }
}
