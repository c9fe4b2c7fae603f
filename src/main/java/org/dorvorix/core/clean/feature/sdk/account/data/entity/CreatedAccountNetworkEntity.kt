/*
 * Holds an account record as a data class in which every field is nullable, so any value may be
 * absent. Data class value equality lets callers detect the placeholder by comparing an instance
 * with EMPTY.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class CreatedAccountNetworkEntity(
    val id: Long?,
    val accountName: String?,
    val ccy: String?,
    val ccyID: Long?,
    val balance: Long?,
    val availableBalance: Long?,
    val blocked: Long?,
    val pendingIn: Long?,
    val pendingOut: Long?,
    val main: Boolean?,
    val isDefault: Boolean?,
    val canOpenVirtualCard: Boolean?,
    val canOpenPlasticCard: Boolean?,
    val isMyShared: Boolean?,
    val isSupervised: Boolean?,
    val ownerId: Long?,
    val virtualCardId: Long?,
    val maskedPan: String?,
    val plasticCardId: Long?,
    val plasticCardStatus: String?,
    val unblockPlasticCardId: Long?,
    val unblockVirtualCardId: Long?
) {
    companion object {
        /**
         * Passes null by position for all 22 parameters, so this list must match the constructor
         * order and length; one shared instance serves as the blank value.
         */
        val EMPTY = CreatedAccountNetworkEntity(
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null
        )
    }
}
