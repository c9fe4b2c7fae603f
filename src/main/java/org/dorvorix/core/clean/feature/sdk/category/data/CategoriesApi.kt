package org.dorvorix.core.clean.feature.sdk.category.data

import org.dorvorix.core.clean.feature.sdk.category.data.entity.AvailableCategoriesEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface for the transaction categories; routes are relative to the base URL.
 */
interface CategoriesApi {

    @GET(GET_CATEGORIES)
    fun getCategories(): Call<AvailableCategoriesEntity>

    /** Files the transaction item under the category; the body of the answer is not read. */
    @POST(SET_CATEGORY)
    fun setCategory(
        @Query(PARAM_ITEM_ID) transactionItemId: Long,
        @Query(PARAM_CATEGORY_ID) categoryId: Long
    ): Call<Any>

    companion object {
        private const val PARAM_ITEM_ID = "itemId"
        private const val PARAM_CATEGORY_ID = "categoryId"

        private const val GET_CATEGORIES = "references/categories"
        private const val SET_CATEGORY = "client/transactions/category"
    }
}
