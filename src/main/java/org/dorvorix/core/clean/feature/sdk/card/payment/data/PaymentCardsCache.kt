package org.dorvorix.core.clean.feature.sdk.card.payment.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.AccountCardsCacheEntity

/**
 * The cards of each account kept in memory, keyed by account id.
 */
interface PaymentCardsCache {

    fun isRelevant(accountId: Long): Boolean

    fun get(accountId: Long): Result<AccountCardsCacheEntity>

    fun save(accountId: Long, cards: AccountCardsCacheEntity)

    fun clear()
}
