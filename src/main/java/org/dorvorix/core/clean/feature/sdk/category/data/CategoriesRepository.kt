/*
 * Serves categories from a cache keyed by a hash while the cache reports that hash as relevant,
 * and otherwise fetches them from CategoriesApi and caches them under that hash. Assigning a
 * category to a transaction item goes straight to the API without touching the cache.
 */
package org.dorvorix.core.clean.feature.sdk.category.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.category.data.entity.AvailableCategoriesEntity
import org.dorvorix.core.clean.feature.sdk.category.domain.converter.toCategories
import org.dorvorix.core.clean.feature.sdk.category.domain.converter.toCategory
import org.dorvorix.core.clean.feature.sdk.category.domain.converter.toCategoryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

interface CategoriesRepository {

    fun getCategories(hash: String): Either<Failure<*>, List<Category>>

    fun setCategory(transactionItemId: Long, categoryId: Long): Either<Failure<*>, UseCase.None>

    class NetworkAndCache(
        private val categoriesApi: CategoriesApi,
        private val categoriesCache: CategoriesCache,
    ) : Repository(), CategoriesRepository {

        override fun getCategories(hash: String): Either<Failure<*>, List<Category>> {
            val result: Either<Failure<*>, List<Category>> = if (categoriesCache.isRelevant(hash)) {
                val res = categoriesCache.get(hash)
                if (res.isSuccessful) {
                    success(res.value.toCategories())
                } else {
                    // A failed cache read is returned as a failure, with no fallback to the
                    // network, and an unsuccessful result is expected to carry an exception.
                    failure(cacheFailureFactory.produce(res.exception!!))
                }
            } else {
                val res = requestCategories()
                // Only a successful fetch is saved, under the caller's hash, so a network failure
                // leaves the cache as it was; the fetched result is returned either way.
                if (res is Either.Right) categoriesCache.save(res.b.toCategoryListCacheEntity(), hash)
                res
            }

            return result
        }

        override fun setCategory(transactionItemId: Long, categoryId: Long) = request(
            call = categoriesApi.setCategory(transactionItemId, categoryId)
        )

        private fun requestCategories(): Either<Failure<*>, List<Category>> {
            val call = categoriesApi.getCategories()
            return request(
                call = call,
                mapper = { (availCategoriesList) -> availCategoriesList?.map { it.toCategory() }.orEmpty() },
                default = AvailableCategoriesEntity.EMPTY
            )
        }
    }
}
