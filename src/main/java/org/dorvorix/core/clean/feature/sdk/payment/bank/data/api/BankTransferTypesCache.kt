package org.dorvorix.core.clean.feature.sdk.payment.bank.data.api

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.TypeListCacheEntity

/**
 * Interface for the cache with payment types that are used in bank transfer feature.
 */
internal interface BankTransferTypesCache {

    /**
     * Checks a hash against the cache before get is used.
     */
    fun isRelevant(hash: String): Boolean

    /**
     * Types and hash are saved together, with no returned status.
     */
    fun save(types: TypeListCacheEntity, hash: String)

    fun get(): Result<TypeListCacheEntity>
}
