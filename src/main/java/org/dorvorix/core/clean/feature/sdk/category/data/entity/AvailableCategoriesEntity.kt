package org.dorvorix.core.clean.feature.sdk.category.data.entity

/**
 * The class represents result of [CategoriesApi] request.
 *
 */
data class AvailableCategoriesEntity(val availCategoriesList: List<CategoryNetworkEntity>?) {

    /**
     * EMPTY holds a non-null empty list, so mapping it yields no categories.
     */
    companion object {

        /**
         * The empty value of [AvailableCategoriesEntity].
         */
        val EMPTY = AvailableCategoriesEntity(emptyList())
    }
}
