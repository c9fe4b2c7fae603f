/*
 * Groups nullable payment settings for requesting money, sending money and top-up.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class PaymentsEntity(
    val requestMoney: RequestPaymentsEntity?,
    val sendMoney: SendPaymentsEntity?,
    val topUp: TopupPaymentsEntity?,
)
