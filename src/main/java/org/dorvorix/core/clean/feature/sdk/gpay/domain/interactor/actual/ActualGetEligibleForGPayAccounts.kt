/*
 * Lists the accounts that can still be added to Google Pay. Token references for all accounts are
 * fetched, and each plastic and virtual card is checked against its wallet token status in
 * coroutines on the default dispatcher. The per-card results are merged so that an account counts
 * only when every one of its cards passes. The surviving ids then filter the full account list,
 * and an empty result becomes a failure rather than an empty success.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAllAccountsTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetEligibleForGPayAccounts
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.AccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Card
import org.dorvorix.core.model.enums.TokenState
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.flatMapLeft
import org.dorvorix.either.map
import org.dorvorix.either.success

class ActualGetEligibleForGPayAccounts(
    private val gPayGoogleRepository: GPayGoogleRepository,
    private val getAllAccountsTokenReferences: GetAllAccountsTokenReferences,
    private val getAccounts: GetAccounts
) : GetEligibleForGPayAccounts() {

    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<Account>> {
        val tokenReferences = filterEligible(getAllAccountsTokenReferences(UseCase.None).getOrReturn())

        // An account is kept when its id equals the id of any eligible token reference, found by a
        // linear scan of the references for each account.
        val accounts = getAccounts().getOrReturn()
            .filter { account -> tokenReferences.any { it.id == account.id} }

        return if (accounts.isNotEmpty()) accounts.success() else wrapFailure().failure()
    }

    private suspend fun filterEligible(tokenReferences: List<AccountTokenReferences>): List<AccountTokenReferences> {
        val gPayAccounts = mutableListOf<Deferred<GPayAccount>>()
        tokenReferences.forEach {
            // withContext returns only after every coroutine started inside it has finished, so
            // the cards of one reference are checked in parallel while the references themselves
            // are handled one after another.
            withContext(Dispatchers.Default){
                // A null card is skipped, so a reference with neither card adds no result and its
                // account can never be eligible.
                it.plastic?.let {
                    gPayAccounts.add(async { checkIsEligibleForGPay(it) })
                }
                it.virtual?.let {
                    gPayAccounts.add(async { checkIsEligibleForGPay(it) })
                }
            }
        }

        // Each result is matched back by comparing the card's accountId with the reference id, and
        // first throws NoSuchElementException if no reference matches.
        return awaitEligibleForGPayAccounts(gPayAccounts).map {
            tokenReferences.first { tokenRef -> tokenRef.id == it.id }
        }
    }

    /**
     * A card is eligible when its token is in any state other than active, or when the lookup
     * fails with NoActiveWallet or TokenNotFound; any other failure produces no result.
     */
    private suspend fun checkIsEligibleForGPay(card: Card) : GPayAccount {
        val isEligible = gPayGoogleRepository
            .getTokenStatus(card.tokenServiceProvider, card.tokenReferenceId)
            .map { tokenStatus ->
                card.isDefault = tokenStatus.isSelected
                TokenState.findByStateId(tokenStatus.tokenState) != TokenState.TOKEN_STATE_ACTIVE
            }.flatMapLeft {
                if (it is GPayFailure.NoActiveWallet || it is GPayFailure.TokenNotFound) return@flatMapLeft true.success()
                else return@flatMapLeft it.failure()
            }.getOrReturn()

        return GPayAccount(card.accountId, isEligible)
    }

    private data class GPayAccount(
        val id: Long,
        val isEligible : Boolean
    )

    // Merges the card results per account: an account stays eligible only if all of its cards are eligible.
    private suspend fun awaitEligibleForGPayAccounts(gPayAccounts: List<Deferred<GPayAccount>>): Set<GPayAccount> {
        val filteredAccounts = HashMap<Long, GPayAccount>()

        gPayAccounts.forEach {
            val currentGPayAccount = it.await()
            val foundGPayAccount =  filteredAccounts[currentGPayAccount.id]

            if (foundGPayAccount != null) {
                // Example: a plastic card that is eligible and a virtual card that is already
                // active give true and false, which is false, so the account is dropped. Once an
                // account is false, it cannot become true again.
                val isEligible = foundGPayAccount.isEligible and currentGPayAccount.isEligible
                filteredAccounts[currentGPayAccount.id] =
                    foundGPayAccount.copy(isEligible = isEligible)

                if (isEligible)
                    // This stores the current result, which has the same content as the copy above
                    // because both are true and share the same id.
                    filteredAccounts[currentGPayAccount.id] = currentGPayAccount
            } else {
                filteredAccounts[currentGPayAccount.id] = currentGPayAccount
            }
        }

        /**
         * Only entries still marked eligible are returned, and each account appears once because
         * the map is keyed by id.
         */
        return filteredAccounts.filter { entry -> entry.value.isEligible }.values.toSet()
    }
}
