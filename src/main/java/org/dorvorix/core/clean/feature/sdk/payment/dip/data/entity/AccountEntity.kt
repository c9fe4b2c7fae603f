/*
 * Holds one account's values, every field nullable, so a record with any subset of them filled can
 * be built.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

/**
 * As a data class it gets value-based equals, hashCode and copy over all twenty fields.
 */
data class AccountEntity(
    val id: Long?,
    val accountName: String?,
    val ccy: String?,
    val ccyID: Long?,
    val balance: Long?,
    val availableBalance: Long?,
    val blocked: Long?,
    val pendingIn: Long?,
    val pendingOut: Long?,
    val plasticCardId: Long?,
    val maskedPan: String?,
    val main: Boolean?,
    val isDefault: Boolean?,
    val plasticCardStatus: String?,
    val canOpenVirtualCard: Boolean?,
    val canOpenPlasticCard: Boolean?,
    val isMyShared: Boolean?,
    val isSupervised: Boolean?,
    val ownerId: Long?,
    val virtualCardId: Long?,
)
