/*
 * Wraps a nullable payee list; Empty keeps it null, not empty.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class PayeeListEntity(
    val payeeList: List<PayeeEntity>?,
) {
    companion object {
        val Empty = PayeeListEntity(null)
    }
}
