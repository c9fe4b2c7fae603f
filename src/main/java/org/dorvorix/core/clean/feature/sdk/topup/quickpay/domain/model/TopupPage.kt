package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model

/**
 * The provider page of a Quick Pay top-up and the link that ends it.
 */
data class TopupPage(
    val eCardUrl: String,
    val returnLink: String
)
