/*
 * Builds token references for each account of the active wallet. It first fetches the active
 * wallet id, then passes it to GetAccounts, and maps each returned Account to an
 * AccountTokenReferences holding at most one plastic Card and one virtual Card.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAllAccountsTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.AccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Card
import org.dorvorix.either.Either
import org.dorvorix.either.success

class ActualGetAllAccountsTokenReferences(
    private val getAccounts: GetAccounts,
    private val getActiveWalletId: GetActiveWalletId
) : GetAllAccountsTokenReferences() {

    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<AccountTokenReferences>> {
        // The wallet id has to be fetched first, because it is the input to GetAccounts.
        val id = getActiveWalletId(UseCase.None).getOrReturn()
        // Accounts keep their order in the result, and an empty account list yields an empty list.
        return getAccounts(id).getOrReturn()
            .map { it.toTokenReferences() }
            .success()
    }

    // Only cards that are present and active get a token reference.
    private fun Account.toTokenReferences() =
        AccountTokenReferences(
            if (plasticCard.isNotEmpty() && plasticCard.isActive()) {
                // Both cards of one account carry the account's id. For example, an account with
                // only an active virtual card yields (null, Card).
                Card(id, plasticCard.tokenReferenceId, plasticCard.network)
            } else {
                // Null marks a missing or inactive plastic card, and
                // ActualGetActiveTokenReferences skips the wallet status lookup for null cards.
                null
            },
            if (virtualCard.isNotEmpty() && virtualCard.isActive()) {
                Card(id, virtualCard.tokenReferenceId, virtualCard.network)
            } else {
                null
            }
        )
}
