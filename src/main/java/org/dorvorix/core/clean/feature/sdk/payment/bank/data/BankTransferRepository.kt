/*
 * Provides bank transfer data: the interface lists every lookup, payee and payment operation, each
 * returning an Either of Failure or value. NetworkAndCache implements it. Payment currencies,
 * types and reasons are checked against a hash-keyed cache first. When the cache does not match,
 * they are fetched from BankTransferApi and saved with the hash the response carried. The receipt
 * flag lives only in local storage. Every other call goes straight to the API through request,
 * converting the network entity to a domain model. The only path between calls is calculate, whose
 * CalculatedPaymentDetails is the input executePayment needs.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferApi
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferReasonsCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferTypesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CalculatedPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CountryListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CurrencyListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeIdEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.ReasonListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.SourceAccountListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.TypeListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toCalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toCalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toCountries
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toCreatePayeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toExecutedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toPayee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toPayeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toPayees
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toPaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toReasons
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toSourceAccountRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toTypes
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculationDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.ExecutedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Payee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.PaymentType
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Reason
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.SourceAccount
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.onRight
import org.dorvorix.either.success

/**
 * Failures come back as Left values rather than exceptions. The hash parameters let the
 * implementation decide whether its cached copy is still current.
 */
interface BankTransferRepository {
	fun getPaymentCurrencies(hash: String): Either<Failure<*>, List<Currency>>
	fun getTypes(hash: String): Either<Failure<*>, List<PaymentType>>
	fun getReasons(hash: String): Either<Failure<*>, List<Reason>>

	fun getIsReceiptRequired(): Either<Failure<*>, Boolean>
	fun saveIsReceiptRequired(isRequired: Boolean): Either<Failure<*>, UseCase.None>

	fun getCountries(type: String): Either<Failure<*>, List<Country>>
	fun getPayeeCurrencies(type: String): Either<Failure<*>, List<Currency>>
	fun getSourceAccounts(details: CalculationDetails): Either<Failure<*>, List<SourceAccount>>

	fun getPayees(): Either<Failure<*>, List<Payee>>
	fun createPayee(payee: Payee): Either<Failure<*>, Payee>
	fun updatePayee(payee: Payee): Either<Failure<*>, UseCase.None>
	fun deletePayee(id: Long): Either<Failure<*>, UseCase.None>

	fun calculate(details: CalculationDetails): Either<Failure<*>, CalculatedPaymentDetails>
	fun executePayment(
		details: CalculatedPaymentDetails,
		note: String,
		paymentReasonId: Long,
		isReceiptRequested: Boolean
	): Either<Failure<*>, ExecutedPaymentDetails>

	/**
	 * Holds no state beyond the injected API and caches. request, loadFromStorage, saveToStorage
	 * and cacheFailureFactory come from the Repository base package.
	 */
	class NetworkAndCache internal constructor(
		private val bankTransferApi: BankTransferApi,
		private val bankTransferCurrenciesCache: BankTransferCurrenciesCache,
		private val reasonsCache: BankTransferReasonsCache,
		private val typesCache: BankTransferTypesCache,
		private val bankTransferCache: BankTransferCache
	) : Repository(), BankTransferRepository {

		// If the cache reports the given hash as relevant, only the cache is read and a failed
		// read becomes a Left with no network fallback. For example, a call with "h1" when the
		// cache holds "h1" returns the cached list, while a cache holding "h0" triggers a request.
		override fun getPaymentCurrencies(hash: String): Either<Failure<*>, List<Currency>> {
			return if (bankTransferCurrenciesCache.isRelevant(hash)) {
				val cached = bankTransferCurrenciesCache.get()
				if (cached.isSuccessful) {
					success(cached.value.toCurrencies())
				} else {
					// The !! assumes an unsuccessful cache read always carries an exception; a
					// read with neither value nor exception would throw here.
					failure(cacheFailureFactory.produce(cached.exception!!))
				}
			} else {
				// onRight saves only on success, so a failed request leaves the old cache entry in
				// place. map then drops the hash so callers get just the list.
				requestCurrencies()
					.onRight { bankTransferCurrenciesCache.save(it.second.toCache(), it.first) }
					.map { it.second }
			}
		}

		// The hash stored is the one from the response, not the one the caller passed. A null
		// payeeCurrencyHash is replaced with "" before pairing it with the converted list.
		private fun requestCurrencies(): Either<Failure<*>, Pair<String, List<Currency>>> {
			return request(
				bankTransferApi.getCurrencies(),
				{ (it.payeeCurrencyHash ?: "") to it.toCurrencies() },
				CurrencyListEntity.Empty
			)
		}

		// Despite sharing getCurrencies with the payment list, this type-filtered variant is never
		// cached and carries no hash.
		override fun getPayeeCurrencies(type: String): Either<Failure<*>, List<Currency>> {
			return request(
				bankTransferApi.getCurrencies(type),
				{ it.toCurrencies() },
				CurrencyListEntity.Empty
			)
		}

		// Same cache-or-request flow as getPaymentCurrencies, using typesCache.
		override fun getTypes(hash: String): Either<Failure<*>, List<PaymentType>> {
			return if (typesCache.isRelevant(hash)) {
				val cached = typesCache.get()
				if (cached.isSuccessful) {
					success(cached.value.toTypes())
				} else {
					failure(cacheFailureFactory.produce(cached.exception!!))
				}
			} else {
				requestTypes()
					.onRight { typesCache.save(it.second.toCache(), it.first) }
					.map { it.second }
			}
		}

		// Pairs payeePaymentTypeHash, or "" when null, with the converted types for saving.
		private fun requestTypes(): Either<Failure<*>, Pair<String, List<PaymentType>>> {
			return request(
				bankTransferApi.getPaymentTypes(),
				{ (it.payeePaymentTypeHash ?: "") to it.toTypes() },
				TypeListEntity.Empty
			)
		}

		// Same cache-or-request flow as getPaymentCurrencies, using reasonsCache.
		override fun getReasons(hash: String): Either<Failure<*>, List<Reason>> {
			return if (reasonsCache.isRelevant(hash)) {
				val cached = reasonsCache.get()
				if (cached.isSuccessful) {
					success(cached.value.toReasons())
				} else {
					failure(cacheFailureFactory.produce(cached.exception!!))
				}
			} else {
				requestReasons()
					.onRight { reasonsCache.save(it.second.toCache(), it.first) }
					.map { it.second }
			}
		}

		// Pairs bankTransferReasonHash, or "" when null, with the converted reasons.
		private fun requestReasons(): Either<Failure<*>, Pair<String, List<Reason>>> {
			return request(
				bankTransferApi.getReasons(),
				{ (it.bankTransferReasonHash ?: "") to it.toReasons() },
				ReasonListEntity.Empty
			)
		}

		// Reads the stored flag through bankTransferCache only; no network call is made.
		override fun getIsReceiptRequired(): Either<Failure<*>, Boolean> {
			return loadFromStorage(bankTransferCache.isReceiptReceipt())
		}

		// Writes the flag to local storage; success yields UseCase.None.
		override fun saveIsReceiptRequired(isRequired: Boolean): Either<Failure<*>, UseCase.None> {
			return saveToStorage(bankTransferCache.saveReceiptRequired(isRequired))
		}

		override fun getCountries(type: String): Either<Failure<*>, List<Country>> {
			return request(
				bankTransferApi.getCountries(type),
				{ it.toCountries() },
				CountryListEntity.Empty
			)
		}

		// A null suitableAccounts becomes an empty list, so a response without accounts is an
		// empty Right rather than a failure.
		override fun getSourceAccounts(details: CalculationDetails): Either<Failure<*>, List<SourceAccount>> {
			return request(
				bankTransferApi.getSourceAccounts(details.toSourceAccountRequestEntity()),
				{ it.suitableAccounts.orEmpty().toSourceAccounts() },
				SourceAccountListEntity.Empty
			)
		}

		override fun getPayees(): Either<Failure<*>, List<Payee>> {
			return request(
				bankTransferApi.getPayees(),
				{ it.toPayees() },
				PayeeListEntity.Empty
			)
		}

		// Returns the payee converted from the server response rather than the argument, so fields
		// filled in by the server come from the response.
		override fun createPayee(payee: Payee): Either<Failure<*>, Payee> {
			return request(
				bankTransferApi.createPayee(payee.toCreatePayeeEntity()),
				{ it.toPayee() },
				PayeeEntity.Empty
			)
		}

		// Uses the single-argument request form, which yields UseCase.None on success instead of
		// converting a body.
		override fun updatePayee(payee: Payee): Either<Failure<*>, UseCase.None> {
			return request(bankTransferApi.updatePayee(payee.toPayeeEntity()))
		}

		override fun deletePayee(id: Long): Either<Failure<*>, UseCase.None> {
			// The id is wrapped in PayeeIdEntity to form the request body.
			return request(bankTransferApi.deletePayee(PayeeIdEntity(id)))
		}

		// The CalculatedPaymentDetails returned here is what executePayment later expects.
		override fun calculate(details: CalculationDetails): Either<Failure<*>, CalculatedPaymentDetails> {
			return request(
				bankTransferApi.calculatePayment(details.toCalculationEntity()),
				{ it.toCalculatedPaymentDetails() },
				CalculatedPaymentEntity.Empty
			)
		}

		// Requires an earlier calculation result. The note, reason id and receipt flag are folded
		// into the same entity as the calculated details.
		override fun executePayment(
			details: CalculatedPaymentDetails,
			note: String,
			paymentReasonId: Long,
			isReceiptRequested: Boolean
		): Either<Failure<*>, ExecutedPaymentDetails> {
			return request(
				bankTransferApi.executePayment(
					details.toPaymentDetailsEntity(note, paymentReasonId, isReceiptRequested)
				),
				{ it.toExecutedPaymentDetails() },
				PaymentResultEntity.Empty
			)
		}
	}
}
