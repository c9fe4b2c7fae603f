/*
 * Carries a web view's access URL and exit URL together with a TopupStatus, plus an EMPTY
 * placeholder.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.model

import org.dorvorix.base.extension.empty

data class TopupMoneySendWebViewData(
    val accessWebViewUrl: String,
    val topupStatus: TopupStatus,
    val webViewExitUrl: String
) {
    companion object {
        /**
         * Both URLs come from String.empty() and the status is UNKNOWN, the same value
         * TopupStatus.valueOf returns for an unmatched name.
         */
        val EMPTY =
            TopupMoneySendWebViewData(
                String.empty(),
                TopupStatus.UNKNOWN,
                String.empty()
            )
    }
}
