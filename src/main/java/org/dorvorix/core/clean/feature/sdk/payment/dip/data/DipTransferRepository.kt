/*
 * Gives the DIP transfer feature access to currencies, payees, source accounts, payment
 * calculation and execution, and transfer requests, with each result returned as an Either whose
 * left side is a Failure. NetworkAndCache implements every operation over DipTransferApi, passing
 * each call through the inherited request helper and mapping response entities to domain models.
 * Only currencies are cached: DipTransferCurrenciesCache is checked by hash and refilled from the
 * network under the hash the server returns. A payment goes through calculate first, and its
 * CalculatedPaymentDetails result is what executePayment takes, together with a note.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data

import kotlin.Pair
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.api.DipTransferApi
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.api.DipTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CalculatedPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.DipTransferRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PalsListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountsRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toCalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toCurrency
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toCurrencyListCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toDipTransferCalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toPayees
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.PaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success

interface DipTransferRepository {

    fun getCurrencies(hash: String): Either<Failure<*>, List<Currency>>

    /**
     * Returns the raw PaymentResultEntity. executePayment uses the same API endpoint but maps the
     * result to CalculatedPaymentDetails.
     */
    @Deprecated("Use executePayment instead")
    fun sendDipTransfer(
        requestParams: PaymentDetailsEntity
    ): Either<Failure<*>, PaymentResultEntity>

    fun getPals(): Either<Failure<*>, List<Payee>>

    /**
     * The amount may be null. Both values describe the destination side and become dstAmount and
     * dstCurrencyId in the request.
     */
    fun getSourceAccounts(
        amount: Long?,
        currencyId: Long
    ): Either<Failure<*>, List<SourceAccount>>

    fun calculate(paymentDetails: PaymentDetails):
            Either<Failure<*>, CalculatedPaymentDetails>

    /**
     * transactionId defaults to null here; the override cannot redeclare a default, so callers get
     * it only through this interface.
     */
    fun executePayment(
        paymentDetails: CalculatedPaymentDetails,
        note: String,
        transactionId: Long? = null
    ): Either<Failure<*>, CalculatedPaymentDetails>

    fun requestTransfer(request: DipTransferRequestEntity): Either<Failure<*>, DipTransferRequestEntity>

    /**
     * Holds no state of its own beyond the API and the currency cache, so the currency cache is
     * the only thing shared between calls.
     */
    class NetworkAndCache(
        private val dipTransferApi: DipTransferApi,
        private val currencyCache: DipTransferCurrenciesCache
    ) : Repository(), DipTransferRepository {

        @Deprecated("Use executePayment instead")
        override fun sendDipTransfer(requestParams: PaymentDetailsEntity): Either<Failure<*>, PaymentResultEntity> {
            val requestDipTransfer = dipTransferApi.sendDipTransfer(requestParams)
            return request(
                requestDipTransfer,
                PaymentResultEntity.EMPTY
            )
        }

        override fun getCurrencies(hash: String): Either<Failure<*>, List<Currency>> {
            // Cached currencies are used while the hash is still relevant; otherwise they are fetched and cached again
            return if (currencyCache.isRelevant(hash)) {
                val result = currencyCache.get(hash)
                // A cache read can fail even when isRelevant said yes; that failure is turned into
                // a Failure by cacheFailureFactory, and no network fallback is tried.
                if (result.isSuccessful) {
                    success(result.value.currencies.map { it.toCurrency() })
                } else {
                    failure(cacheFailureFactory.produce(result.exception!!))
                }
            } else {
                // The destructured hash shadows the parameter, so the list is saved under the hash
                // from the server response, not under the one the caller passed. The cache write
                // is a side effect inside map and runs only when the request succeeded; the
                // currencies are returned unchanged.
                requestCurrencies()
                    .map { (hash, currencies) ->
                        currencies.also {
                            val cacheEntity = it.toCurrencyListCacheEntity()
                            currencyCache.save(cacheEntity, hash)
                        }
                    }
            }
        }

        override fun getPals(): Either<Failure<*>, List<Payee>> = request(
            dipTransferApi.getPals(),
            { it.toPayees() },
            PalsListEntity.EMPTY
        )

        override fun getSourceAccounts(
            amount: Long?,
            currencyId: Long
        ): Either<Failure<*>, List<SourceAccount>> {
            // Maps the nullable amount and the currency id onto the request entity without
            // checking them.
            val requestEntity = SourceAccountsRequestEntity(
                dstAmount = amount,
                dstCurrencyId = currencyId
            )
            return request(
                dipTransferApi.getSourceAccounts(requestEntity),
                { it.toSourceAccounts() },
                SourceAccountListEntity.EMPTY
            )
        }

        // The domain PaymentDetails is converted to a calculation entity before the call, and the
        // response comes back as CalculatedPaymentDetails, the same type executePayment accepts.
        override fun calculate(paymentDetails: PaymentDetails): Either<Failure<*>, CalculatedPaymentDetails> =
            request(
                dipTransferApi.calculateDipTransfer(paymentDetails.toDipTransferCalculationEntity()),
                { it.toCalculatedPaymentDetails() },
                CalculatedPaymentEntity.EMPTY
            )

        override fun executePayment(
            paymentDetails: CalculatedPaymentDetails,
            note: String,
            transactionId: Long?
        ): Either<Failure<*>, CalculatedPaymentDetails> =
            request(
                dipTransferApi.sendDipTransfer(paymentDetails.toRequestEntity(note, transactionId)),
                { it.toCalculatedPaymentDetails() },
                PaymentResultEntity.EMPTY
            )

        // Passes the request entity through as is and returns the response entity with no domain
        // mapping.
        override fun requestTransfer(request: DipTransferRequestEntity): Either<Failure<*>, DipTransferRequestEntity> =
            request(
                dipTransferApi.requestDipTransfer(request),
                DipTransferRequestEntity.EMPTY
            )

        // Yields the server's currency hash paired with the converted list, so getCurrencies can
        // cache them together.
        private fun requestCurrencies(): Either<Failure<*>, Pair<String, List<Currency>>> = request(
            dipTransferApi.getCurrencies(),
            {
                // A null hash becomes an empty string and a null currency list becomes an empty
                // list, so the pair never holds nulls.
                Pair(
                    it.dipTransferCurrencyHash.orEmpty(),
                    it.currencies.orEmpty().map(CurrencyEntity::toCurrency)
                )
            },
            CurrencyListEntity.EMPTY
        )
    }
}
