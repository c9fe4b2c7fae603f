package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

/**
 * A reason the client can give for a bank transfer.
 */
data class Reason(
    val id: Long,
    val name: String
)
