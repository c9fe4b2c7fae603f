/*
 * Assigns a category to a transaction through the repository, then sets a preference flag marking
 * that the dashboard should be updated.
 */
package org.dorvorix.core.clean.feature.sdk.category.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.category.data.CategoriesRepository
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.either.Either

class SetTransactionCategory(private val categoriesRepository: CategoriesRepository) :
    UseCase<UseCase.None, SetTransactionCategory.Params>() {

    data class Params(
        val transactionId: Long,
        val categoryId: Long
    )

    /**
     * Because the flag is set inside also, it is written after setCategory returns, whether the
     * Either holds success or a Failure.
     */
    override suspend fun run(params: Params): Either<Failure<*>, None> =
        categoriesRepository.setCategory(
            transactionItemId = params.transactionId,
            categoryId = params.categoryId
        ).also { PreferenceUtil.putBoolean("key_should_dashboard_be_updated", true) }

    /**
     * Lets callers pass the two ids directly; they are wrapped in Params and handed to the
     * Params-taking invoke.
     */
    suspend operator fun invoke(transactionId: Long, categoryId: Long): Either<Failure<*>, None> =
        invoke(Params(transactionId, categoryId))
}
