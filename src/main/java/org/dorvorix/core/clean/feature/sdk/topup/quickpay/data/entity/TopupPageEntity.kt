package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity

/**
 * Answer of topupQuickPay: the provider page to pay on and the link it returns to when done.
 */
data class TopupPageEntity(
    val ecardUrl: String?,
    val returnLink: String?
) {
    companion object {
        val EMPTY = TopupPageEntity(null, null)
    }
}
