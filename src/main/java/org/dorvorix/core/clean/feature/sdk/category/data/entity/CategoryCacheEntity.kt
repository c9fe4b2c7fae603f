package org.dorvorix.core.clean.feature.sdk.category.data.entity

/**
 * The class represents category entity from [CategoriesCache].
 *
 */
data class CategoryCacheEntity(
    val id: Long?,
    val name: String?,
)
