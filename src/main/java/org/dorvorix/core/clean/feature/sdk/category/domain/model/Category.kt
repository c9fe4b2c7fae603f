package org.dorvorix.core.clean.feature.sdk.category.domain.model

/**
 * A category a transaction can be filed under.
 */
data class Category(
    val id: Long,
    val name: String
)
