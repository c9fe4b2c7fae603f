/*
 * Pairs a nullable hash string with a nullable PaymentTypeEntity list; Empty sets both to null.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class TypeListEntity(
    val payeePaymentTypeHash: String?,
    val payments: List<PaymentTypeEntity>?
) {
    companion object {
        val Empty = TypeListEntity(null, null)
    }
}
