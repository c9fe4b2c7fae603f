package org.dorvorix.core.clean.feature.sdk.category.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.category.data.entity.CategoryListCacheEntity

/**
 * The categories with the hash they were saved under.
 */
interface CategoriesCache {

    /**
     * True only when the stored list was saved under this exact hash.
     */
    fun isRelevant(hash: String): Boolean

    fun get(hash: String): Result<CategoryListCacheEntity>

    fun save(categories: CategoryListCacheEntity, hash: String)
}
