package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

import com.google.android.gms.tapandpay.issuer.UserAddress

/**
 * cardNetwork and tokenProvider use TapAndPay's numbers: 3 Mastercard, 4 Visa.
 */
data class CardTokenizationRequest(
    val payload: String,
    val cardNetwork: Int,
    val tokenProvider: Int,
    val cardholderName: String,
    val panTail: String,
    val address: UserAddress
)
