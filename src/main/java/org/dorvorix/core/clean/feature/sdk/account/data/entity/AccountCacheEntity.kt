/*
 * Caches one account's balances, ownership flags, state and optional plastic and virtual cards as
 * a Relevance entry whose relevance flag can change.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

import org.dorvorix.base.data.Relevance
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

data class AccountCacheEntity(
    val id: Long,
    val name: String,
    val currencyId: Long,
    val currencyCode: String,
    val currencySymbol: String,
    val balance: Long,
    val availableBalance: Long,
    val blockedBalance: Long,
    val main: Boolean,
    val own: Boolean,
    val shared: Boolean,
    val myShared: Boolean,
    val supervised: Boolean,
    val ownerId: Long,
    val state: String,
    val default: Boolean,
    val plasticCard: PaymentCard?,
    val virtualCard: PaymentCard?,
) : Relevance {

    /**
     * Starts true on every instance, EMPTY included; declared outside the constructor, so equals,
     * hashCode and copy ignore it.
     */
    override var isRelevant: Boolean = true

    companion object {

        /**
         * Placeholder with zero ids and amounts, empty strings, false flags and no cards; any
         * instance with these values equals it.
         */
        val EMPTY = AccountCacheEntity(
            id = 0,
            name = String.empty(),
            currencyId = 0,
            currencyCode = String.empty(),
            currencySymbol = String.empty(),
            balance = 0,
            availableBalance = 0,
            blockedBalance = 0,
            main = false,
            own = false,
            shared = false,
            myShared = false,
            supervised = false,
            ownerId = 0,
            state = String.empty(),
            default = false,
            plasticCard = null,
            virtualCard = null,
        )
    }
}
