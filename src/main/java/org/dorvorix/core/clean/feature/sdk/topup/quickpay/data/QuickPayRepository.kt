/*
 * Defines the quick-pay top-up data contract and a NetworkAndCache implementation of it. Payment
 * types, fee calculation and the top-up itself go through quickPayApi via the base Repository's
 * request helper. Domain inputs are converted to entities before the call, and the response
 * entities are mapped back to domain models. The PLN-account flag is kept in quickPayStorage
 * instead. A top-up also marks the destination account as irrelevant in the account and
 * account-history memory caches it is given.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.PaymentTypeListEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupFeeEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupPageEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter.toCalculationEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter.toPaymentTypes
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter.toTopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter.toTopupFee
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter.toTopupPage
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.Calculation
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.PaymentType
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupData
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupFee
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupPage
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryMemoryCache
import org.dorvorix.either.Either

/**
 * Every method returns an Either, so failures come back as a Left Failure value.
 */
interface QuickPayRepository {

    fun getPaymentTypes(): Either<Failure<*>, List<PaymentType>>

    fun calculateTopupFee(calculation: Calculation): Either<Failure<*>, TopupFee>

    fun topupQuickPay(topupData: TopupData): Either<Failure<*>, TopupPage>

    fun getHasClientPlnAccount(): Either<Failure<*>, Boolean?>

    fun saveHasClientPlnAccount(hasPlnAccount: Boolean): Either<Failure<*>, UseCase.None>

    /**
     * The four collaborators are injected, and the two memory caches are written only by
     * topupQuickPay.
     */
    class NetworkAndCache(
        private val quickPayApi: QuickPayApi,
        private val accountsCache: AccountsMemoryCache,
        private val accountsHistoryCache: AccountsHistoryMemoryCache,
        private val quickPayStorage: QuickPayStorage
    ) : Repository(), QuickPayRepository {

        // The API method runs before request is called, because Kotlin evaluates arguments
        // eagerly. request receives its result, an EMPTY default entity and a mapper to domain
        // PaymentType values.
        override fun getPaymentTypes(): Either<Failure<*>, List<PaymentType>> {
            return request(
                call = quickPayApi.getPaymentTypes(),
                default = PaymentTypeListEntity.EMPTY,
                mapper = { it.toPaymentTypes() }
            )
        }

        // The Calculation is converted with toCalculationEntity before the API call, and the
        // TopupFeeEntity response is mapped with toTopupFee.
        override fun calculateTopupFee(calculation: Calculation): Either<Failure<*>, TopupFee> {
            return request(
                call = quickPayApi.calculateTopup(calculation.toCalculationEntity()),
                default = TopupFeeEntity.EMPTY,
                mapper = { it.toTopupFee() }
            )
        }

        // The also block runs whether request yields Left or Right, so the caches are invalidated
        // even when the top-up fails.
        override fun topupQuickPay(topupData: TopupData): Either<Failure<*>, TopupPage> {
            return request(
                call = quickPayApi.topupQuickPay(topupData.toTopupEntity()),
                default = TopupPageEntity.EMPTY,
                mapper = { it.toTopupPage() }
            ).also {
                // Cached data of the destination account is stale after a top-up attempt
                accountsCache.markAsIrrelevant(topupData.destinationAccountId)
                accountsHistoryCache.markAsIrrelevant(topupData.destinationAccountId)
            }
        }

        // The storage save runs first, and saveToStorage receives its result to wrap into an
        // Either.
        override fun saveHasClientPlnAccount(hasPlnAccount: Boolean): Either<Failure<*>, UseCase.None> {
            return saveToStorage(quickPayStorage.saveHasClientPlnAccount(hasPlnAccount))
        }

        // The flag is read from quickPayStorage before loadFromStorage runs, and the result type
        // is nullable Boolean.
        override fun getHasClientPlnAccount(): Either<Failure<*>, Boolean?> {
            return loadFromStorage(quickPayStorage.hasClientPlnAccount)
        }
    }
}
