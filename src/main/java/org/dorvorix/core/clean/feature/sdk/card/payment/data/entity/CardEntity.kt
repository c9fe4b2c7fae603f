package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

/**
 * One card of accounts/{accountId}/getAllCards; every field may be missing.
 */
data class CardEntity(
    val id: Long?,
    val maskedPan: String?,
    val accountId: Long?,
    val clientId: Long?,
    val incontrolCpnId: Long?,
    val publicToken: String?,
    val primaryToken: String?,
    val type: String?,
    val state: String?,
    val network: String?,
    val expDate: Long?,
    val firstName: String?,
    val lastName: String?,
    val canActivate: Boolean?,
    val noName: Boolean?,
    val isSupervised: Boolean?
)
