/*
 * Bundles the merchant, transaction and optional detail parts into one value.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.model

data class Details(
    val merchant: MerchantDetails,
    val transaction: TransactionDetails,
    val optional: OptionalDetails
)
