package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity

/**
 * Request body of calculateTopup.
 */
data class CalculationEntity(
    val destinationAccountId: Long,
    val amount: Long,
    val currencyId: Long
)
