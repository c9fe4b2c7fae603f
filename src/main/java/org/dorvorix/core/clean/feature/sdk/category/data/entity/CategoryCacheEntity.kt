package org.dorvorix.core.clean.feature.sdk.category.data.entity

/**
 * The class represents category entity from [CategoriesCache].
 *
 */
internal data class CategoryCacheEntity(
    val id: Long?,
    val name: String?,
)
