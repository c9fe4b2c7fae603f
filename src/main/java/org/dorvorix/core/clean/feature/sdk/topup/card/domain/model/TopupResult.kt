/*
 * Holds a top-up outcome: its status, the acsUrl, md and paReq values, a token, and the return,
 * success and error URLs.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.model

data class TopupResult(
    val acsUrl: String,
    val md: String,
    val paReq: String,
    val status: TopupStatus,
    val token: String,
    val returnLink: String,
    val successUrl: String,
    val errorUrl: String
)
