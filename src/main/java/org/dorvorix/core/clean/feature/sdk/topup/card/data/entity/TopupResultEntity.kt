package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

import org.dorvorix.base.extension.empty

/**
 * Answer of topup and topupWithNewCard. The 3-D Secure fields are filled only when status asks
 * for it.
 */
data class TopupResultEntity(
    val acsURL: String?,
    val md: String?,
    val paReq: String?,
    val status: String,
    val token: String?,
    val returnLink: String?,
    val successUrl: String?,
    val errorUrl: String?
) {
    companion object {
        val EMPTY = TopupResultEntity(null, null, null, String.empty(), null, null, null, null)
    }
}
