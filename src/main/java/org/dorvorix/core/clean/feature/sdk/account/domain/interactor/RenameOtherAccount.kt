/*
 * Forwards the id and name in Params to the repository's renameOtherAccount, returning its Either
 * of Failure or None without change.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either

class RenameOtherAccount(
    private val accountsRepository: AccountsRepository
) : UseCase<UseCase.None, RenameOtherAccount.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, None> {
        return accountsRepository.renameOtherAccount(params.accountId, params.accountName)
    }

    /**
     * Both fields reach the repository exactly as given, with no checks here on the id or the
     * name.
     */
    data class Params(
        val accountId: Long,
        val accountName: String
    )
}
