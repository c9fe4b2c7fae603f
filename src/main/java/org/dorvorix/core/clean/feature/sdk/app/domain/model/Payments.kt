/*
 * Groups the request, send and top-up money settings; EMPTY is built from each section's own EMPTY
 * value.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class Payments(
        val requestMoney: RequestMoney,
        val sendMoney: SendMoney,
        val topUp: TopUp
) {

    companion object {
        val EMPTY = Payments(RequestMoney.EMPTY, SendMoney.EMPTY, TopUp.EMPTY)
    }
}
