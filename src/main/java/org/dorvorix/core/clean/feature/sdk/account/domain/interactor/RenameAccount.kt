/*
 * Renames one account by passing the id and new name from Params straight to the repository,
 * returning its Either result unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository

class RenameAccount(
    private val accountsRepository: AccountsRepository
) : UseCase<UseCase.None, RenameAccount.Params>() {

    override suspend fun run(params: Params) =
        accountsRepository.renameAccount(params.accountId, params.accountName)

    data class Params(val accountId: Long, val accountName: String)
}
