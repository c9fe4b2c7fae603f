/*
 * Serves account transaction history from an in-memory cache and falls back to the network when
 * the caller forces it or when the cache says an account's data is not relevant. Network calls run
 * synchronously through Retrofit. Every outcome is wrapped in Either, and HTTP errors, thrown
 * exceptions and cache errors each become a Failure. Loading a history list also refreshes the
 * matching account in the shared accounts cache, so the two caches change together. Receipts and
 * details are never cached here.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import java.net.SocketTimeoutException
import java.text.ParseException
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.exception.DataNotFoundException
import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.base.domain.repository.networkFailureFactory
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toAccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.AccountTransactionsEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.ReceiptEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionDetailsEntity
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toAccountTransactions
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toTransactionCacheEntities
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toTransactions
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionReceipt
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.model.CardNetwork
import retrofit2.Call

/**
 * Every method except the two markTransactionsAsIrrelevant overloads reports its outcome as an
 * Either instead of throwing.
 */
interface AccountsHistoryRepository {

    fun observeTransactions(accountId: Long): Either<Failure<*>, LiveData<List<TransactionItem>>>
    fun updateTransactions(accountId: Long, force: Boolean): Either<Failure<*>, None>
    fun saveTopVisibleHistoryItem(
        accountId: Long,
        item: AccountHistoryItem
    ): Either<Failure<*>, None>

    fun markTransactionsAsIrrelevant(accountId: Long)
    fun markTransactionsAsIrrelevant()
    fun getTopVisibleHistoryItem(accountId: Long): Either<Failure<*>, AccountHistoryItem>
    fun getTransactions(
        accountId: Long,
        force: Boolean = false
    ): Either<Failure<*>, List<TransactionItem>>
    fun getTransactionReceipt(transactionId: Long): Either<Failure<*>, TransactionReceipt>
    fun getTransactionDetails(
        id: Long,
        typeId: Long,
        toCardNetwork: (List<String>) -> CardNetwork
    ): Either<Failure<*>, Details>
    fun clearCache(): Either<Failure<*>, None>

    /**
     * Keeps no state of its own, so all caching lives in the two injected memory caches.
     */
    @Suppress("TooManyFunctions")
    class NetworkAndCache(
        private val historyApi: AccountHistoryApi,
        private val historyMemoryCache: AccountsHistoryMemoryCache,
        private val accountsMemoryCache: AccountsMemoryCache
    ) : Repository(), AccountsHistoryRepository {

        override fun observeTransactions(
            accountId: Long
        ): Either<Failure<*>, LiveData<List<TransactionItem>>> {
            // Always succeeds. The cache's LiveData is wrapped so that each emitted list of cache
            // entities is converted to TransactionItem models when it is delivered, and the
            // network is never touched.
            return Either.Right(
                Transformations.map(
                    historyMemoryCache.observeTransactions(accountId)
                ) { it.toTransactions() }
            )
        }

        override fun updateTransactions(accountId: Long, force: Boolean): Either<Failure<*>, None> {
            // Runs the normal load, which refreshes the cache after a network hit, and discards
            // the list, so callers only learn whether it succeeded or failed.
            return getTransactions(accountId, force).map { None }
        }

        override fun saveTopVisibleHistoryItem(
            accountId: Long,
            item: AccountHistoryItem
        ): Either<Failure<*>, None> {
            // Always reports success, because nothing returned by the cache is checked.
            historyMemoryCache.saveTopHistoryItem(accountId, item)
            return Either.Right(None)
        }

        override fun getTopVisibleHistoryItem(
            accountId: Long
        ): Either<Failure<*>, AccountHistoryItem> {
            val result = historyMemoryCache.getTopHistoryItem(accountId)

            return if (result.isSuccessful) {
                success(result.value)
            } else {
                // A failed cache result is expected to carry its exception, which the cache
                // failure factory turns into the Failure that is returned.
                failure(cacheFailureFactory.produce(result.exception!!))
            }
        }

        override fun getTransactions(
            accountId: Long,
            force: Boolean
        ): Either<Failure<*>, List<TransactionItem>> {
            // The network path runs when force is true or the account's cache is not relevant. For
            // example, force=false with a relevant cache skips the request and reads from memory
            // instead.
            return if (force || !historyMemoryCache.isRelevant(accountId)) {
                // Only a successful response replaces the cached entries. On failure the old cache
                // contents stay as they were and the failure is returned unchanged.
                requestTransactions(accountId).also { result ->
                    if (result is Either.Right) {
                        historyMemoryCache.save(
                            accountId,
                            result.b.toTransactionCacheEntities()
                        )
                    }
                }
            } else {
                // Cached entities are converted back to TransactionItem models, and a cache error
                // becomes a failure through the cache failure factory.
                val result = historyMemoryCache.get(accountId)
                if (result.isSuccessful) {
                    success(result.value.toTransactions())
                } else {
                    failure(cacheFailureFactory.produce(result.exception!!))
                }
            }
        }

        @Suppress("TooGenericExceptionCaught")
        override fun getTransactionReceipt(
            transactionId: Long
        ): Either<Failure<*>, TransactionReceipt> {
            // The numeric id is sent as its decimal string. The Call is created before the try so
            // that requestFailure can read its request if execution fails.
            val request = historyApi.getTransactionReceipt(transactionId.toString())

            return try {
                val response = request.execute()

                if (response.isSuccessful.not()) {
                    // A non-2xx response is passed to the network failure factory to build the
                    // Left.
                    Either.Left(networkFailureFactory.produce(response))
                } else {
                    // A missing or differently typed body falls back to the EMPTY entity, and a
                    // null name or receipt becomes an empty string, so a 2xx reply yields a
                    // receipt unless construction throws.
                    val entity = response.body() as? ReceiptEntity ?: ReceiptEntity.EMPTY
                    val receipt = try {
                        TransactionReceipt(entity.name ?: "", entity.receipt ?: "")
                    } catch (t: Throwable) {
                        // Wrapping the error in MapperException lets the outer catch report a
                        // construction error as UnexpectedError instead of a network error.
                        throw MapperException(t)
                    }
                    Either.Right(receipt)
                }
            } catch (t: Throwable) {
                Either.Left(requestFailure(t, request))
            }
        }

        @Suppress("TooGenericExceptionCaught")
        override fun getTransactionDetails(
            id: Long,
            typeId: Long,
            toCardNetwork: (List<String>) -> CardNetwork
        ): Either<Failure<*>, Details> {
            // The arguments are passed to the API as (typeId, id), the reverse of this method's
            // order. The path binds them by name, so both orders are consistent.
            val request = historyApi.getTransactionDetails(typeId, id)

            return try {
                val response = request.execute()

                if (response.isSuccessful) {
                    val entity = response.body() as? TransactionDetailsEntity ?: TransactionDetailsEntity.EMPTY
                    val details = try {
                        // toCardNetwork is passed through to the converter. Anything thrown during
                        // conversion, including by that function, is reported as a mapping error.
                        entity.toDetails(toCardNetwork)
                    } catch (t: Throwable) {
                        throw MapperException(t)
                    }
                    Either.Right(details)
                } else {
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (t: Throwable) {
                Either.Left(requestFailure(t, request))
            }
        }

        override fun clearCache(): Either<Failure<*>, None> {
            // Drops all cached history but leaves the accounts cache untouched.
            historyMemoryCache.clear()

            return Either.Right(None)
        }

        override fun markTransactionsAsIrrelevant() {
            // Both overloads only delegate to the cache. getTransactions reads that state through
            // isRelevant before it chooses the network.
            historyMemoryCache.markAsIrrelevant()
        }

        override fun markTransactionsAsIrrelevant(accountId: Long) {
            historyMemoryCache.markAsIrrelevant(accountId)
        }

        // Splits the response into the account and its transactions and updates the accounts cache
        // before returning. Because this runs inside the mapping try, any error here, including
        // one from the cache update, surfaces as a MapperException.
        @Throws(ParseException::class)
        private fun convertToTransactions(
            entity: AccountTransactionsEntity
        ): List<TransactionItem> {
            val (account, transactions) = entity.toAccountTransactions()

            updateAccountCache(account)

            return transactions
        }

        private fun updateAccountCache(account: Account) {
            val cachedAccountResult = accountsMemoryCache.get(account.id)

            // An account that is not cached yet starts from the EMPTY entity instead of failing,
            // so the server's data seeds a new entry.
            val cachedAccount: AccountCacheEntity =
                if (cachedAccountResult.exception is DataNotFoundException) {
                    Result.success(AccountCacheEntity.EMPTY)
                } else {
                    cachedAccountResult
                }.value

            // Only the name, the balance, the state and the listed flags come from the server.
            // Every other field of the cached entry is kept as it was.
            val updatedAccount = cachedAccount.toAccount().copy(
                name = account.name,
                balance = account.balance,
                state = account.state,
                isOwn = account.isOwn,
                isShared = account.isShared,
                isMyShared = account.isMyShared,
                isMain = account.isMain,
                isDefault = account.isDefault,
                isSupervised = account.isSupervised
            )

            accountsMemoryCache.save(updatedAccount.toAccountCacheEntity())
        }

        @Suppress("TooGenericExceptionCaught")
        private fun requestTransactions(
            accountId: Long
        ): Either<Failure<*>, List<TransactionItem>> {
            // execute blocks the calling thread until the response arrives or the call fails.
            val request = historyApi.getTransactions(accountId)

            return try {
                val response = request.execute()

                if (response.isSuccessful) {
                    // A missing body is mapped through the EMPTY entity instead of failing.
                    val entity = response.body() as? AccountTransactionsEntity
                        ?: AccountTransactionsEntity.EMPTY
                    val transactions = try {
                        convertToTransactions(entity)
                    } catch (t: Throwable) {
                        throw MapperException(t)
                    }
                    Either.Right(transactions)
                } else {
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (t: Throwable) {
                // Catches both errors from execute and rethrown MapperExceptions, and
                // requestFailure tells them apart by type.
                Either.Left(requestFailure(t, request))
            }
        }

        // Turns an error thrown while executing or mapping a call into a failure.
        @Suppress("UNCHECKED_CAST")
        private fun requestFailure(throwable: Throwable, call: Call<*>): Failure<*> =
            when (throwable) {
                is DorvoRixConnectivityException -> Failure.NetworkConnection(
                    throwable.isForceLogOut,
                    Failure.UnexpectedError(throwable) as Failure<Unit>
                )
                is MapperException -> Failure.UnexpectedError(throwable)
                is DorvoRixException -> Failure.UnexpectedError(throwable)
                is SocketTimeoutException -> Failure.Timeout(throwable)
                else -> Failure.UnexpectedNetworkError(throwable, call.request())
            }
    }
}
