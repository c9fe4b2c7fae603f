package org.dorvorix.core.clean.feature.sdk.category.data.entity

/**
 * The class represents list of category entity from [CategoriesCache].
 *
 */
data class CategoryListCacheEntity(val categories: List<CategoryCacheEntity>)
