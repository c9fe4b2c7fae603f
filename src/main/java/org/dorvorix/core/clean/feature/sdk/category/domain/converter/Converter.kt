/*
 * Maps category data between network, cache and domain shapes: network and cache entities become
 * domain Category values, and a domain list becomes one cache entity wrapping per-item cache
 * entities.
 */
package org.dorvorix.core.clean.feature.sdk.category.domain.converter

import org.dorvorix.core.clean.feature.sdk.category.data.entity.CategoryCacheEntity
import org.dorvorix.core.clean.feature.sdk.category.data.entity.CategoryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.category.data.entity.CategoryNetworkEntity
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category

/**
 * A null id becomes 0 and a null SName becomes an empty string, so a Category is built even from
 * incomplete data.
 */
internal fun CategoryNetworkEntity.toCategory(): Category =
    Category(
        id = this.id ?: 0,
        name = this.SName.orEmpty()
    )

internal fun List<Category>.toCategoryListCacheEntity(): CategoryListCacheEntity =
    this.map {
        CategoryCacheEntity(
            id = it.id,
            name = it.name
        )
    }.let {
        CategoryListCacheEntity(categories = it)
    }

/**
 * Cache items get the same null defaults, and map keeps the stored order.
 */
internal fun CategoryListCacheEntity.toCategories(): List<Category> =
    this.categories.map {
        Category(
            id = it.id ?: 0,
            name = it.name.orEmpty()
        )
    }
