/*
 * Implements CategoriesApi by delegating to a proxy created once at construction, so the Retrofit
 * instance's base URL and converters apply. Each method returns a Call that has not run yet; the
 * caller must execute or enqueue it.
 */
package org.dorvorix.core.clean.feature.sdk.category.data

import org.dorvorix.core.clean.feature.sdk.category.data.entity.AvailableCategoriesEntity
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Every call is forwarded to a Retrofit proxy built from CategoriesApi.
 */
internal class CategoriesNetworkService(retrofit: Retrofit) : CategoriesApi {

    private val delegate = retrofit.create(CategoriesApi::class.java)

    override fun getCategories(): Call<AvailableCategoriesEntity> = delegate.getCategories()

    override fun setCategory(transactionItemId: Long, categoryId: Long): Call<Any> =
        delegate.setCategory(transactionItemId, categoryId)
}
