package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model

import org.dorvorix.core.model.Currency

/**
 * What the Quick Pay fee is calculated for.
 */
data class Calculation(
    val destinationAccountId: Long,
    val amount: Long,
    val currency: Currency
)
