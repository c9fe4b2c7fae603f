package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

/**
 * The three sections of a transaction's details.
 */
data class Details(
    val merchant: MerchantDetails,
    val transaction: TransactionDetails,
    val optional: OptionalDetails,
    val urlProductPage: String
)
