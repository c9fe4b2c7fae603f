/*
 * Holds three top-up flags, all false in EMPTY; only quickPay can be reassigned after
 * construction.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class TopUp(
    val bankTransfer: Boolean,
    var quickPay: Boolean,
    val thirdPartyCard: Boolean
) {
    companion object {
        val EMPTY = TopUp(false, false, false)
    }
}
