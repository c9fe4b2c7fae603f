/*
 * Decides whether an account can be added to GPay from the token status of its cards. run loads
 * the account's token references, starts one concurrent check for each card that is present
 * (plastic, virtual) on the default dispatcher, then passes the results to awaitIsEligible, which
 * requires every check to report true.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.IsAccountEligibleForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Card
import org.dorvorix.core.model.enums.TokenState
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.flatMapLeft
import org.dorvorix.either.map
import org.dorvorix.either.success

class ActualIsAccountEligibleForGPay(
    private val gPayGoogleRepository: GPayGoogleRepository,
    private val getAccountTokenReferences: GetAccountTokenReferences
) : IsAccountEligibleForGPay() {

    /**
     * params is handed unchanged to getAccountTokenReferences to look up the cards.
     */
    override suspend fun run(params: Long): Either<Failure<*>, Boolean> {
        val accountTokenReferences = getAccountTokenReferences(params).getOrReturn()
        val subResult = ArrayList<Deferred<Either<Failure<*>, Boolean>>>()
        // withContext returns only after both async children finish, so the later awaits read
        // results that are already complete.
        withContext(Dispatchers.Default) {
            accountTokenReferences.plastic?.let { subResult.add(async { checkIsEligibleForGPay(it) }) }
            accountTokenReferences.virtual?.let { subResult.add(async { checkIsEligibleForGPay(it) }) }
        }
        return awaitIsEligible(subResult).success()
    }

    private suspend fun checkIsEligibleForGPay(card: Card): Either<Failure<*>, Boolean> {
        with(gPayGoogleRepository) {
            val tokenStatus = getTokenStatus(card.tokenServiceProvider, card.tokenReferenceId)
            return tokenStatus.map {
                // A card is eligible when its token is in any state other than TOKEN_STATE_ACTIVE.
                TokenState.findByStateId(it.tokenState) != TokenState.TOKEN_STATE_ACTIVE
            }.flatMapLeft {
                // A missing wallet or token counts as eligible
                if (it is GPayFailure.NoActiveWallet || it is GPayFailure.TokenNotFound)
                    true.success()
                else
                    it.failure()
            }
        }
    }

    private suspend fun awaitIsEligible(subResult: List<Deferred<Either<Failure<*>, Boolean>>>)
            : Boolean {
        var countSuccess = 0
        subResult.forEach { if (it.await().getOrReturn()) countSuccess++ }
        // With no cards the list is empty, giving false. With two cards where only one check
        // returns true, countSuccess is 1 against a size of 2, so the result is false.
        return subResult.isNotEmpty() && subResult.size == countSuccess
    }

}
