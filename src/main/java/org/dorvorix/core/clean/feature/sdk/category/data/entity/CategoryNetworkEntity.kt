package org.dorvorix.core.clean.feature.sdk.category.data.entity

/**
 * The class represents category entity from [CategoriesApi].
 *
 */
data class CategoryNetworkEntity(
    val id: Long?,
    val SName: String?,
)
