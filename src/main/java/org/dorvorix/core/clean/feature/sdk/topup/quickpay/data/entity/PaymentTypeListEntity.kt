package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity

/**
 * Answer of getPaymentTypes: the banks and pages a Quick Pay top-up can go through.
 */
data class PaymentTypeListEntity(
    val quickPayPaymentTypesList: List<PaymentTypeEntity>?
) {
    companion object {
        val EMPTY = PaymentTypeListEntity(emptyList())
    }
}
