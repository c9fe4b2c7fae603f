/*
 * Carries one account as decoded from the server. Every field is nullable, so a partial answer
 * still fits and any code reading it has to handle each absence. EMPTY gives a ready instance with
 * nothing set.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

/**
 * One account as the server sends it. Every field may be absent.
 */
data class AccountNetworkEntity(
    val id: Long?,
    val ownerId: Long?,
    val accountName: String?,
    val ccyId: Long?,
    val balance: Long?,
    val availableBalance: Long?,
    val blocked: Long?,
    val plasticCard: PlasticCardEntity?,
    val virtualCard: VirtualCardEntity?,
    val state: String?,
    val default: Boolean?,
    val myShared: Boolean?,
    val supervised: Boolean?,
    val main: Boolean?,
    val own: Boolean?,
    val shared: Boolean?
) {
    companion object {
        /**
         * All sixteen fields are null. Since this is a data class, an entity equals EMPTY only
         * when every one of its own fields is null too.
         */
        val EMPTY = AccountNetworkEntity(
            id = null,
            ownerId = null,
            accountName = null,
            ccyId = null,
            balance = null,
            availableBalance = null,
            blocked = null,
            plasticCard = null,
            virtualCard = null,
            state = null,
            default = null,
            myShared = null,
            supervised = null,
            main = null,
            own = null,
            shared = null
        )
    }
}
