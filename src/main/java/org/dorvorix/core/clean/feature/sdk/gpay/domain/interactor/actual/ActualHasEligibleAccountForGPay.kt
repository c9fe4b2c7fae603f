/*
 * Decides whether any account can add a card to Google Pay. run loads the token references of
 * every account, starts one asynchronous eligibility check for each plastic or virtual card
 * present, and passes the deferred results to awaitIsEligibleForGPay. Each check turns the card's
 * token status from GPayGoogleRepository into a per-card flag. The awaiting step merges those
 * flags by account id and returns either the CanAddCardToGPay event or the CanNotAddCardToGPay
 * failure.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAllAccountsTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasEligibleAccountForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Card
import org.dorvorix.core.model.enums.TokenState
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.flatMapLeft
import org.dorvorix.either.map
import org.dorvorix.either.success

class ActualHasEligibleAccountForGPay(
    private val gPayGoogleRepository: GPayGoogleRepository,
    private val getAllAccountsTokenReferences: GetAllAccountsTokenReferences,
) : HasEligibleAccountForGPay() {

    companion object {
        /**
         * Serves both as the flag a missing wallet or token turns into and as the value searched
         * for in the per-account map, so the two must stay equal.
         */
        private const val ELIGIBLE = true
    }

    /**
     * Holds the outcome of one card check; cards sharing the same accountId are merged into one
     * map entry later.
     */
    private data class GPayAccount(
        val id: Long,
        val isEligible: Boolean,
    )

    override suspend fun run(params: UseCase.None): Either<Failure<*>, GPayEvent.CanAddCardToGPay> {
        val gPayAccounts = ArrayList<Deferred<GPayAccount>>()
        // Loads the token references of all accounts
        val accountsTokenReference = getAllAccountsTokenReferences(UseCase.None).getOrReturn()

        for (accountReferences in accountsTokenReference) {
            // withContext returns only after the async children started inside it finish, so the
            // plastic and virtual checks of one account run in parallel but accounts are handled
            // one after another, and the later awaits get results that are already finished.
            withContext(Dispatchers.Default) {
                accountReferences.plastic?.let {
                    gPayAccounts.add(async { checkIsEligibleForGPay(it) })
                }
                accountReferences.virtual?.let {
                    gPayAccounts.add(async { checkIsEligibleForGPay(it) })
                }
            }
        }

        // Waits for all checks and decides whether any account can add a card to Google Pay
        return awaitIsEligibleForGPay(gPayAccounts)
    }


    private suspend fun checkIsEligibleForGPay(card: Card): GPayAccount {
        fun findTokenState(tokenState: Int) =
            TokenState.findByStateId(tokenState) == TokenState.TOKEN_STATE_ACTIVE

        // A card is eligible when its token is not active yet, or when there is no wallet or token
        val googleCardTokenState =
            gPayGoogleRepository.getTokenStatus(card.tokenServiceProvider, card.tokenReferenceId)
                .map { tokenStatus ->
                    val tokenState = tokenStatus.tokenState
                    // A card counts as eligible only when findByStateId does not give
                    // TOKEN_STATE_ACTIVE; a state mapping to TOKEN_STATE_ACTIVE yields false.
                    !findTokenState(tokenState)
                }.flatMapLeft {
                    // Failures other than NoActiveWallet and TokenNotFound are passed on unchanged
                    // instead of becoming a flag.
                    when (it) {
                        is GPayFailure.NoActiveWallet,
                        is GPayFailure.TokenNotFound,
                        -> {
                            success(ELIGIBLE)
                        }
                        else -> {
                            failure(it)
                        }
                    }
                }.getOrReturn()

        return GPayAccount(
            id = card.accountId,
            isEligible = googleCardTokenState
        )
    }


    /**
     * Merges card flags per account id with a logical AND, so an account counts as eligible only
     * if every one of its checked cards is eligible.
     */
    private suspend fun awaitIsEligibleForGPay(gPayAccounts: List<Deferred<GPayAccount>>): Either<GPayFailure.CanNotAddCardToGPay, GPayEvent.CanAddCardToGPay> {
        val gPayAccountList = HashMap<Long, Boolean>()
        for (gPayAccountAsync in gPayAccounts) {
            val gPayAccount = gPayAccountAsync.await()

            val flags = gPayAccountList[gPayAccount.id]
            when (flags) {
                null -> gPayAccountList[gPayAccount.id] = gPayAccount.isEligible
                else -> {
                    // For example, account 7 with plastic true and virtual false stores false.
                    // Account 9 with two true cards returns success right away without awaiting
                    // the remaining checks.
                    val isEligible = flags && gPayAccount.isEligible
                    gPayAccountList[gPayAccount.id] = isEligible
                    if (isEligible) {
                        return success(GPayEvent.CanAddCardToGPay())
                    }
                }
            }
        }

        // Covers accounts whose single card was never AND-combined. An empty list leaves the map
        // empty and yields CanNotAddCardToGPay.
        return if (gPayAccountList.containsValue(ELIGIBLE)) {
            success(GPayEvent.CanAddCardToGPay())
        } else {
            failure(GPayFailure.CanNotAddCardToGPay())
        }
    }
}
