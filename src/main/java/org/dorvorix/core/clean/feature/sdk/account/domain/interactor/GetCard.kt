/*
 * Looks up a payment card by id, either inside one given account or across every account the
 * repository returns, and turns a missing card into AccountsFailure.CardNotFound. run picks a
 * findCard overload by whether Params.accountId is null. Both overloads map the repository result
 * through Account.getCard, which checks the plastic card and then the virtual card.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success

class GetCard(
    private val accountsRepository: AccountsRepository
) : UseCase<PaymentCard, GetCard.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, PaymentCard> {
        val accountId = params.accountId
        // With no account id, the first account that holds a matching card wins. For example, with
        // card id 7 and accounts A (plastic 3, virtual 5) and B (plastic 7), the result is B's
        // plastic card.
        val card = if (accountId == null) {
            findCard(params.cardId).getOrReturn()
        } else {
            findCard(accountId, params.cardId).getOrReturn()
        }

        return if (card == null) {
            failure(wrapFailure())
        } else {
            success(card)
        }
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> {
        return AccountsFailure.CardNotFound(causedBy,at)
    }

    /**
     * Argument order differs from Params: cardId comes first here but second in the Params
     * constructor.
     */
    suspend operator fun invoke(cardId:Long,accountId:Long? = null): Either<Failure<*>, PaymentCard> {
        return invoke(Params(accountId, cardId))
    }

    private fun findCard(
        accountId: Long,
        id: Long
    ): Either<Failure<*>, PaymentCard?> {
        return accountsRepository.getAccount(accountId).map {
            it.getCard(id)
        }
    }

    private fun findCard(
        id: Long
    ): Either<Failure<*>, PaymentCard?> {
        return accountsRepository.getAccounts().map { accounts ->
            accounts.firstNotNullOfOrNull { account ->
                account.getCard(id)
            }
        }
    }


    private fun Account.getCard(id: Long): PaymentCard? {
        return when {
            // Plastic is checked first, so if both cards share the id the plastic card is
            // returned.
            plasticCard.id == id -> plasticCard
            virtualCard.id == id -> virtualCard
            else -> null
        }
    }

    class Params(val accountId: Long?, val cardId: Long)
}
