package org.dorvorix.core.clean.feature.sdk.payment.bank.data.api

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.ReasonListCacheEntity

/**
 * Interface for the cache with payment reasons that are used in bank transfer feature.
 */
internal interface BankTransferReasonsCache {

    /**
     * Checks a hash against the cache before get is used.
     */
    fun isRelevant(hash: String): Boolean

    /**
     * The list and hash are saved together, and no result is reported.
     */
    fun save(types: ReasonListCacheEntity, hash: String)

    fun get(): Result<ReasonListCacheEntity>
}
