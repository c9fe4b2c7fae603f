/*
 * Returns the id of the account last viewed, read through the repository, as a Long or as the
 * repository's failure. UpdateSelectedAccount calls it to skip saving an id that has not changed.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import android.content.Context
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either

class GetLastViewedAccountId(
    private val androidContext: Context,
    private val repo: AccountsRepository
) : UseCase<Long, None>() {

    /**
     * Fails when no account has been viewed yet.
     */
    override suspend fun run(params: None): Either<Failure<*>, Long> = repo.getLastViewedAccountId()
}
