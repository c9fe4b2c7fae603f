/*
 * Builds an account's token references in three steps. It first fetches the active wallet id, then
 * loads the account by id together with that wallet id, and finally keeps only the plastic and
 * virtual cards that are non-empty and active.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.AccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Card
import org.dorvorix.either.Either
import org.dorvorix.either.success

internal class ActualGetAccountTokenReferences(
    private val getAccount: GetAccount,
    private val getActiveWalletId: GetActiveWalletId,
) : GetAccountTokenReferences() {

    /**
     * The wallet id must be read before getAccount, which takes it as its second argument. Each
     * getOrReturn unwraps one step's success value before the next step runs.
     */
    override suspend fun run(params: Long): Either<Failure<*>, AccountTokenReferences> {
        return getActiveWalletId(UseCase.None)
            .getOrReturn()
            .run { getAccount(params, this) }
            .getOrReturn()
            .run(::toTokenReferences)
            .success()
    }

    /**
     * takeIf is called on this use case only as a yes/no gate, and its receiver is ignored. Each
     * slot stays null unless its card passes both checks. For example, a present but inactive
     * virtual card gives virtual = null, while plastic can still be set.
     */
    private fun toTokenReferences(account: Account): AccountTokenReferences {
        return AccountTokenReferences(
            plastic = takeIf { account.plasticCard.isNotEmpty() && account.plasticCard.isActive() }
                ?.let { Card(account.id, account.plasticCard.tokenReferenceId, account.plasticCard.network) },
            virtual = takeIf { account.virtualCard.isNotEmpty() && account.virtualCard.isActive() }
                ?.let { Card(account.id, account.virtualCard.tokenReferenceId, account.virtualCard.network) },
        )
    }
}
