package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.either.Either
import org.dorvorix.either.success

class UpdateSelectedAccount(
    private val repo: AccountsRepository,
    private val getLastViewedAccountId: GetLastViewedAccountId
) : UseCase<None, Long>() {

    /**
     * params is the id of the account now shown. It is saved only when it differs from the last
     * viewed one, so the selection observers are not woken for nothing.
     */
    override suspend fun run(params: Long): Either<Failure<*>, None> {
        val lastViewed = getLastViewedAccountId(None)
        if (lastViewed is Either.Right && lastViewed.b == params) return None.success()
        return repo.saveLastViewedAccountId(params)
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        AccountsFailure.SelectedAccountUpdateFailure(causedBy, at)
}
