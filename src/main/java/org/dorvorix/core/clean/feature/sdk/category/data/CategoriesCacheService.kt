/*
 * All three methods use the same fixed key, so each save overwrites the previous list and its
 * hash. The hash given to isRelevant and get is handed on unchanged to the SharedPreferencesCache,
 * together with the entity class that get needs to read the entry back.
 */
package org.dorvorix.core.clean.feature.sdk.category.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.category.data.entity.CategoryListCacheEntity

/**
 * Keeps the categories in SharedPreferences under one key.
 */
internal class CategoriesCacheService(
    private val cache: SharedPreferencesCache<CategoryListCacheEntity>
) : CategoriesCache {

    companion object {
        private const val KEY_CATEGORIES = "categories"
    }

    override fun isRelevant(hash: String): Boolean = cache.isRelevant(KEY_CATEGORIES, hash)

    override fun get(hash: String): Result<CategoryListCacheEntity> =
        cache.get(KEY_CATEGORIES, CategoryListCacheEntity::class.java, hash)

    override fun save(categories: CategoryListCacheEntity, hash: String) {
        cache.save(KEY_CATEGORIES, categories, hash)
    }
}
