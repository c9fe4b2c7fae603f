/*
 * Card top-up data access, declared as an interface with a network implementation that calls
 * TopupCardApi. Each method turns domain models into a request entity through converters and
 * creates a Retrofit Call. It passes that call to the base Repository's request helper, usually
 * with a mapper, an EMPTY entity and the top-up failure factory, and returns an Either of failure
 * or domain result. Methods that complete a money movement then mark the account, history and
 * sometimes other-accounts memory caches as stale. Read-only lookups and the first two native
 * steps leave the caches alone.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.api.OtherAccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.CalculateFeeTopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.CalculatedTopupFeeEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepOneResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupPathEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupPathRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupResultEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter.toTopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter.toTopupFee
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter.toTopupPathResult
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter.toTopupResult
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter.toTopupWebViewData
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter.toTopupWithCardEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter.toTopupWithMoneySendStepOne
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.TopupCardEvent
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure.TopupCardFailureFactory
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupCard
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupData
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupFee
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupMoneySendWebViewData
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupPath
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryMemoryCache
import org.dorvorix.either.Either

import retrofit2.Call

interface TopupCardRepository {

    fun topup(
        data: TopupData,
        otherAccount: OtherAccount,
        cvv: String?
    ): Either<Failure<*>, TopupCardEvent.Result>

    fun topupWithNewCard(
        data: TopupData,
        card: TopupCard
    ): Either<Failure<*>, TopupCardEvent.Result>

    fun getTopupPath(
        currencyCode: String,
        pan: String
    ): Either<Failure<*>, TopupPath>

    fun topupNativeStepOne(
        data: TopupData,
        card: TopupCard,
        sourceAccountId: Long
    ): Either<Failure<*>, TopupCardEvent.Result>

    fun calculateTopupFee(
        amount: Amount,
        destinationAccountId: Long,
        sourceAccountId: Long?,
        sourceAccountType: OtherAccountType
    ): Either<Failure<*>, TopupFee>

    fun topupNativeStepTwo(
        data: TopupMoneySendStepTwoRequestEntity
    ): Either<Failure<*>, TopupMoneySendWebViewData>

    fun updateTopupNativeStatus(
        accountId: Long,
        data: String
    ): Either<Failure<*>, UseCase.None>

    /**
     * Retrofit-backed implementation. It shares the three memory caches with other repositories,
     * so the invalidation calls here affect what those caches serve elsewhere.
     */
    class Network constructor(
        private val topupCardApi: TopupCardApi,
        private val accountsMemoryCache: AccountsMemoryCache,
        private val otherAccountsMemoryCache: OtherAccountsMemoryCache,
        private val historyMemoryCache: AccountsHistoryMemoryCache,
        private val topupCardFailureFactory: TopupCardFailureFactory
    ) : Repository(), TopupCardRepository {

        override fun topup(
            data: TopupData,
            otherAccount: OtherAccount,
            cvv: String?
        ): Either<Failure<*>, TopupCardEvent.Result> {
            // The saved OtherAccount and the optional cvv both go into the converter, which builds
            // the request entity; a null cvv is handed over unchanged.
            val apiCall: Call<TopupResultEntity> = topupCardApi
                .topup(data.toTopupEntity(otherAccount, cvv))
            // The mapper turns the response entity into the domain event. TopupResultEntity.EMPTY
            // and the failure factory are passed with it, so request can use them when building
            // its result.
            val either: Either<Failure<*>, TopupCardEvent.Result> =
                request(
                    apiCall,
                    { it.toTopupResult() },
                    TopupResultEntity.EMPTY,
                    topupCardFailureFactory
                )
            // Nothing checks whether either is a Left or a Right before these lines, so the cached
            // balance and history for data.account.id are marked stale even when the top-up fails.
            // This forces a refetch after every attempt.
            accountsMemoryCache.markAsIrrelevant(data.account.id)
            historyMemoryCache.markAsIrrelevant(data.account.id)
            return either
        }

        // Top-up with card details that are not an OtherAccount, using the same request pattern as
        // topup.
        override fun topupWithNewCard(
            data: TopupData,
            card: TopupCard
        ): Either<Failure<*>, TopupCardEvent.Result> {
            val apiCall: Call<TopupResultEntity> = topupCardApi
                .topupWithNewCard(data.toTopupWithCardEntity(card))
            val either = request(
                apiCall,
                { it.toTopupResult() },
                TopupResultEntity.EMPTY,
                topupCardFailureFactory
            )
            accountsMemoryCache.markAsIrrelevant(data.account.id)
            // This path, unlike topup, also flags the whole other-accounts cache as not relevant,
            // because the card sent here is not one of its cached entries.
            otherAccountsMemoryCache.setRelevant(false)
            historyMemoryCache.markAsIrrelevant(data.account.id)
            return either
        }

        // Read-only lookup keyed by currency code and card PAN, so no cache is touched.
        override fun getTopupPath(
            currencyCode: String,
            pan: String
        ): Either<Failure<*>, TopupPath> {
            val apiCall: Call<TopupPathEntity> = topupCardApi
                .getTopupPath(TopupPathRequestEntity(currencyCode, pan))
            val either = request(
                apiCall,
                { it.toTopupPathResult() },
                TopupPathEntity.EMPTY,
                topupCardFailureFactory
            )
            return either
        }

        // First call of the native flow. No cache is invalidated here or in step two; the refresh
        // happens only in updateTopupNativeStatus.
        override fun topupNativeStepOne(
            data: TopupData,
            card: TopupCard,
            sourceAccountId: Long
        ): Either<Failure<*>, TopupCardEvent.Result> {
            val apiCall: Call<TopupMoneySendStepOneResponseEntity> = topupCardApi
                .topupMoneySendStepOne(data.toTopupWithMoneySendStepOne(card, sourceAccountId))
            // The mapper also receives data.account.id, so the resulting event carries the
            // destination account. The response entity does not have to carry it.
            val either = request(
                apiCall,
                { it.toTopupResult(data.account.id) },
                TopupMoneySendStepOneResponseEntity.EMPTY,
                topupCardFailureFactory
            )
            return either
        }

        // Takes a data-layer request entity as is, with no converter. The caller must build it,
        // for example from what step one returned.
        override fun topupNativeStepTwo(
            data: TopupMoneySendStepTwoRequestEntity
        ): Either<Failure<*>, TopupMoneySendWebViewData> {
            val apiCall: Call<TopupMoneySendStepTwoResponseEntity> = topupCardApi
                .topupMoneySendStepTwo(data)
            val either = request(
                apiCall,
                { it.toTopupWebViewData() },
                TopupMoneySendStepTwoResponseEntity.EMPTY,
                topupCardFailureFactory
            )
            return either
        }

        // Closing call of the native flow. Its invalidation matches topupWithNewCard, but it is
        // keyed by the explicit accountId because there is no TopupData here.
        override fun updateTopupNativeStatus(
            accountId: Long,
            data: String
        ): Either<Failure<*>, UseCase.None> {
            // The data string is forwarded to the API untouched.
            val apiCall = topupCardApi.topupMoneySendStatus(data)
            // The single-argument request has no mapper, EMPTY entity or failure factory, and the
            // success value is UseCase.None.
            val either = request(apiCall)
            // As in topup, the caches are marked stale whatever the outcome of the request.
            accountsMemoryCache.markAsIrrelevant(accountId)
            otherAccountsMemoryCache.setRelevant(false)
            historyMemoryCache.markAsIrrelevant(accountId)
            return either
        }

        override fun calculateTopupFee(
            amount: Amount,
            destinationAccountId: Long,
            sourceAccountId: Long?,
            sourceAccountType: OtherAccountType
        ): Either<Failure<*>, TopupFee> {
            // The enum's name is sent as a string, and sourceAccountId may be null. The currency
            // code becomes null when amount.currency is null, because of the safe call.
            val apiCall = topupCardApi.calculateTopupFee(
                CalculateFeeTopupEntity(
                    sourceAccountType.name,
                    sourceAccountId,
                    destinationAccountId,
                    amount.value,
                    amount.currency?.code
                )
            )
            // Unlike the other mapped calls, no topupCardFailureFactory is passed here. Fee
            // lookups also leave every cache untouched.
            return request(
                apiCall,
                { it.toTopupFee() },
                CalculatedTopupFeeEntity.EMPTY
            )
        }

    }

}
