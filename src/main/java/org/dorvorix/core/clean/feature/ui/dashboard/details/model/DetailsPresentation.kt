/*
 * Holds the merchant details, the transaction details and a list of optional details as one
 * immutable value that is displayed together.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.model

import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation

data class DetailsPresentation(
    val merchantDetails: MerchantDetailsPresentation,
    val transactionDetails: TransactionDetailsPresentation,
    val optionalDetails: List<OptionalDetailsPresentation>
)
