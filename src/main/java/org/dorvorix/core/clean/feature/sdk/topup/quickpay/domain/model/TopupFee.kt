/*
 * The fee of a Quick Pay top-up and whether the funds cover it.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model

import org.dorvorix.core.model.Currency

data class TopupFee(
    val currency: Currency,
    val amount: Long,
    val enoughFunds: Boolean
)
