/*
 * Read-only bundle of merchant, transaction and optional detail presentations that DetailsModule
 * passes to the details view model as its first parameter.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.model

import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation

data class DetailsPresentation(
    val merchantDetails: MerchantDetailsPresentation,
    val transactionDetails: TransactionDetailsPresentation,
    val optionalDetails: List<OptionalDetailsPresentation>,
)
