/*
 * Tops up an account from a saved source account or a new card and returns the repository's result
 * or a failure. run looks the source up by id among the other accounts and picks a payment path.
 * That choice uses the saved account's type, or the requested card type when no account matches.
 * CVV and verification paths first send a request event through the caller's handler and suspend
 * until it is answered. On success only, it logs analytics and submits a client-engaging action.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOtherAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType.ECARD
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType.MONEYSEND
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType.PAYVECTOR
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType.UNKNOWN
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType.VISADIRECT
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardRepository
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.TopupCardEvent
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupCard
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupData
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map

class TopupAccount(
    private val topupCardRepository: TopupCardRepository,
    private val getOtherAccounts: GetOtherAccounts,
    private val analytics: AnalyticsFacade,
    private val clientEngaging: ClientEngaging
) : UseCase<TopupCardEvent.Result, TopupAccount.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, TopupCardEvent.Result> {
        with(params) {
            val source = getOtherAccounts(FROM_CACHE).map {
                // Gives null when no account id equals cardId, which sends the flow down the
                // no-saved-account branch.
                it.firstOrNull { it.id == params.cardId }
            }
            // A failed account lookup is treated as no saved account rather than returned, so the
            // top-up still proceeds.
            val account = when (source) {
                is Either.Left -> null
                is Either.Right -> source.b
            }
            val targetCard = params.card ?: TopupCard.EMPTY
            val result =
                // No matching saved account: pay with the requested card type instead
                if (account?.type == null)
                    // Only MONEYSEND and VISADIRECT use the native provider here, with cardId as
                    // the source id. Every other value, including a null cardType, takes the
                    // new-card path.
                    when (cardType) {
                        MONEYSEND, VISADIRECT -> topupByNativeProvider(data, targetCard, cardId)
                        else -> topupCardRepository.topupWithNewCard(data, targetCard)
                    }
                else
                    when (account.type) {
                        // This when has no else branch, so a new OtherAccountType constant needs
                        // its own branch here.
                        ECARD -> topupByEcard(data, account, eventHandler)
                        PAYVECTOR -> topupByPayVector(data, account, eventHandler)
                        MONEYSEND, VISADIRECT -> topupByNativeProvider(data, targetCard, account.id)
                        UNKNOWN -> unsupportedType()
                    }

            // Analytics and the engaging action run only on success; failures come back with no
            // side effects.
            if (result.isRight) {
                val currency = data.account.currency.code
                analytics.topupToDipAccountFromOtherAccount(currency)
                // account is also null when the lookup failed, so that case is logged as a newly
                // added account too.
                if (account == null) analytics.otherAccountHasBeenAdded(currency)
                clientEngaging.submitAction()
            }
            return result
        }
    }

    private suspend fun topupByPayVector(
        data: TopupData,
        account: OtherAccount,
        eventHandler: (Event<*>) -> Unit
    ): Either<Failure<*>, TopupCardEvent.Result> {
        val request = TopupCardEvent.CvvRequest()
        // The request is passed to the handler on the main dispatcher, and the top-up continues on
        // the caller's context afterwards.
        withContext(Dispatchers.Main) { eventHandler(request) }
        // Suspends until the receiver of the CvvRequest completes it; the returned CVV goes into
        // the repository call.
        val cvv = request.await()
        return topupCardRepository.topup(data, account, cvv)
    }

    private suspend fun topupByEcard(
        data: TopupData,
        account: OtherAccount,
        eventHandler: (Event<*>) -> Unit
    ): Either<Failure<*>, TopupCardEvent.Result> {
        val request = TopupCardEvent.VerificationRequest()
        withContext(Dispatchers.Main) { eventHandler(request) }
        // The awaited value is discarded, and this path always passes a null CVV.
        request.await()
        return topupCardRepository.topup(data, account, null)
    }

    private fun topupByNativeProvider(
        data: TopupData,
        targetCard: TopupCard,
        sourceAccountId: Long?
    ): Either<Failure<*>, TopupCardEvent.Result> {
        // Example: the new-card branch with cardType VISADIRECT and a null cardId ends here with
        // an UnexpectedError.
        if (sourceAccountId == null) return failure(Failure.UnexpectedError("Source account id is null"))
        return topupCardRepository.topupNativeStepOne(data, targetCard, sourceAccountId)
    }

    private fun unsupportedType(): Either<Failure.UnexpectedError, TopupCardEvent.Result> =
        failure(Failure.UnexpectedError("Unsupported payment type"))

    /**
     * Maps sourceAccountId to Params.cardId and sourceAccountType to Params.cardType, then runs
     * the use case through the base invoke.
     */
    suspend operator fun invoke(
        data: TopupData,
        sourceAccountId: Long?,
        sourceAccountType: OtherAccountType?,
        card: TopupCard? = null,
        eventHandler: (Event<*>) -> Unit
    ): Either<Failure<*>, TopupCardEvent.Result> =
        invoke(Params(data, sourceAccountId, sourceAccountType, card, eventHandler))

    data class Params(
        val data: TopupData,
        val cardId: Long?,
        val cardType: OtherAccountType?,
        val card: TopupCard?,
        val eventHandler: (Event<*>) -> Unit
    )

    companion object {
        private const val FROM_CACHE = false
    }
}
