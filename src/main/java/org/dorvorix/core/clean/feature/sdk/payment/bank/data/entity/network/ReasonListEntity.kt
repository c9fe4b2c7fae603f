/*
 * Pairs a nullable hash string with a nullable ReasonEntity list; Empty sets both to null.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class ReasonListEntity(
    val bankTransferReasonHash: String?,
    val reasonList: List<ReasonEntity>?
) {
    companion object {
        val Empty = ReasonListEntity(null, null)
    }
}
