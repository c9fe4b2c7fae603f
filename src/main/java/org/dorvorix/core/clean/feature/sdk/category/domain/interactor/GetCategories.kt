/*
 * Loads the category list for a use case that takes no parameters, by passing the categories hash
 * from the shared client configuration to the repository.
 */
package org.dorvorix.core.clean.feature.sdk.category.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.extension.clientConfig
import org.dorvorix.core.clean.feature.sdk.category.data.CategoriesRepository
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category
import org.dorvorix.either.Either

class GetCategories(private val categoriesRepository: CategoriesRepository) :
    UseCase<List<Category>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Category>> {
        // The hash is read on each run, and the repository's Either, success or Failure, is
        // returned unchanged.
        return categoriesRepository.getCategories(clientConfig.availableCategoriesHash)
    }
}
