/*
 * Serves account data by combining a network API, separate memory caches for the user's own
 * accounts, other accounts and per-hash available currencies, and a shared-preferences store for
 * the last viewed account id. Reads return the cached entry while its cache reports it relevant
 * and force is false; otherwise they call the API, convert the network entities to domain models,
 * copy them into the legacy singleton managers, and save them to the cache only on success. Writes
 * call the API and then invalidate, remove or clear cache entries so that the next read fetches
 * fresh data. Every result is wrapped in Either, and cache read errors become failures through
 * cacheFailureFactory. The implementation also keeps the last non-empty wallet id between calls.
 */
package org.dorvorix.core.clean.feature.sdk.account.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsApi
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsSharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.account.data.api.OtherAccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountAvailableCurrenciesEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountNameNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountSharingDetailsNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CreatedAccountNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OpenAccountFeeNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountListEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.SharingDetailsNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toAccountCacheEntities
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toAccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toAccountFeeMap
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toCurrencyCacheEntities
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toCurrencyMap
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOtherAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOtherAccountsCacheEntities
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountCards
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountFee
import org.dorvorix.core.clean.feature.sdk.account.domain.model.CreateAccountParams
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.managers.AccountManager
import org.dorvorix.core.managers.OtherAccountManager
import org.dorvorix.core.model.SharedParticipant
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Contract for reading, changing and caching accounts. Every fallible operation returns an Either,
 * while the cache-marking methods return nothing and cannot fail.
 */
interface AccountsRepository {

    fun getAccounts(walletId: String? = null, force: Boolean = false): Either<Failure<*>, List<Account>>

    fun observeAccounts(): Either<Failure<*>, LiveData<List<Account>>>

    fun getOtherAccounts(force: Boolean): Either<Failure<*>, List<OtherAccount>>

    fun getAccount(id: Long, walletId: String? = null, force: Boolean = false): Either<Failure<*>, Account>

    fun renameAccount(id: Long, name: String): Either<Failure<*>, UseCase.None>

    fun renameOtherAccount(id: Long, name: String): Either<Failure<*>, UseCase.None>

    fun setAccountAsDefault(secretAnswer: String, id: Long): Either<Failure<*>, UseCase.None>

    fun getOpeningAccountFee(): Either<Failure<*>, Map<Currency, AccountFee>>

    fun getAccountAvailableCurrencies(hash: String): Either<Failure<*>, Map<Currency, AccountCards>>

    fun createAccount(secretAnswer: String, params: CreateAccountParams): Either<Failure<*>, Account>

    fun closeAccount(secretAnswer: String, id: Long): Either<Failure<*>, UseCase.None>

    fun closeOtherAccount(id: Long): Either<Failure<*>, UseCase.None>

    fun updateAccountSharing(secretAnswer: String, id: Long, pals: List<SharedParticipant>): Either<Failure<*>, UseCase.None>

    fun markAccountsAsIrrelevant()

    fun markAccountAsIrrelevant(accountId: Long)

    fun removeAccountFromCache(accountId: Long)

    fun getLastViewedAccountId(): Either<Failure<*>, Long>

    fun saveLastViewedAccountId(accountId: Long): Either<Failure<*>, UseCase.None>

    fun observeLastViewedAccountId(): Either<Failure<*>, LiveData<Long>>

    fun clearCache(): Either<Failure<*>, UseCase.None>

    /**
     * Implementation that checks the memory caches before the API and updates or invalidates those
     * caches after each API call.
     */
    class NetworkAndMemoryCacheAndStorage(
        private val accountsApi: AccountsApi,
        private val accountsMemoryCache: AccountsMemoryCache,
        private val otherAccountsMemoryCache: OtherAccountsMemoryCache,
        private val accountCurrenciesCache: AccountCurrenciesCache,
        private val accountsSharedPreferencesStorage: AccountsSharedPreferencesStorage
    ) : Repository(), AccountsRepository {

        // Last non-empty wallet id passed to getAccounts or getAccount. It stays null until one
        // arrives and is never reset, not even by clearCache.
        private var walletId: String? = null

        override fun getAccounts(walletId: String?, force: Boolean): Either<Failure<*>, List<Account>> {
            // With force set to true the cache is skipped, but a successful fetch still overwrites
            // it, so a forced read also refreshes the cache for later non-forced reads.
            return if (accountsMemoryCache.isRelevant() && !force) {
                val result = accountsMemoryCache.getAccounts()
                // On a failed cache read, exception is asserted non-null, so the cache must supply
                // one whenever isSuccessful is false.
                if (result.isSuccessful) success(result.value.toAccounts())
                else failure(cacheFailureFactory.produce(result.exception!!))
            } else {
                // The wallet id is resolved through applyWalletId first, so passing null reuses
                // the last id given. A failed request leaves the cache untouched.
                requestAccounts(applyWalletId(walletId)).also { either ->
                    if (either is Either.Right) accountsMemoryCache.save(either.b.toAccountCacheEntities())
                }
            }
        }

        override fun observeAccounts(): Either<Failure<*>, LiveData<List<Account>>> {
            // Always Right and never touches the network. It only re-maps whatever the accounts
            // cache emits, so it sees data only after a get or save has filled that cache.
            return Either.Right(Transformations.map(accountsMemoryCache.observeAccounts()) { it.toAccounts() })
        }

        override fun getOtherAccounts(force: Boolean): Either<Failure<*>, List<OtherAccount>> {
            // Same cache-or-network logic as getAccounts, but it relies only on the other-accounts
            // cache's own relevance flag.
            return if (otherAccountsMemoryCache.isRelevant() && !force) {
                val result = otherAccountsMemoryCache.getAccounts()
                if (result.isSuccessful) success(result.value.toOtherAccounts())
                else failure(cacheFailureFactory.produce(result.exception!!))
            } else {
                requestOtherAccounts().also { either ->
                    if (either is Either.Right) {
                        val accounts = either.b
                        // The legacy manager is emptied before it is refilled, so accounts missing
                        // from the new response do not linger there. This happens only on success,
                        // before the memory cache is saved.
                        OtherAccountManager.getInstance().apply {
                            clearAccounts()
                            accounts.map { it.toOldAccount() }.forEach { updateModelObject(it) }
                        }
                        otherAccountsMemoryCache.save(accounts.toOtherAccountsCacheEntities())
                    }
                }
            }
        }

        override fun getAccount(id: Long, walletId: String?, force: Boolean): Either<Failure<*>, Account> {
            // Relevance is checked for this single id, so one entry can be fresh while the list as
            // a whole is stale, or the reverse.
            return if (accountsMemoryCache.isRelevant(id) && !force) {
                val result = accountsMemoryCache.get(id)
                if (result.isSuccessful) success(result.value.toAccount())
                else failure(cacheFailureFactory.produce(result.exception!!))
            } else {
                // The single fetched account is saved back into the same accounts cache that
                // getAccounts reads.
                requestAccount(id, applyWalletId(walletId)).also { either ->
                    if (either is Either.Right) accountsMemoryCache.save(either.b.toAccountCacheEntity())
                }
            }
        }

        override fun createAccount(secretAnswer: String, params: CreateAccountParams): Either<Failure<*>, Account> {
            // The newly created account is returned to the caller but not put into the cache.
            val result = request(accountsApi.createAccount(secretAnswer, params.toNetworkEntity()), CreatedAccountNetworkEntity.EMPTY, CreatedAccountNetworkEntity::toAccount)
            // The list is marked stale whether or not creation succeeded, so the next getAccounts
            // goes to the network.
            accountsMemoryCache.setRelevant(false)
            return result
        }

        override fun closeAccount(secretAnswer: String, id: Long): Either<Failure<*>, UseCase.None> {
            // On success only the closed id is removed and the rest of the list stays relevant. On
            // failure the whole list is marked stale, because the server state is then unknown.
            return request(accountsApi.closeAccount(secretAnswer, id)).also { either ->
                if (either.isRight()) accountsMemoryCache.remove(id) else accountsMemoryCache.setRelevant(false)
            }
        }

        override fun closeOtherAccount(id: Long): Either<Failure<*>, UseCase.None> {
            // The other-accounts list is invalidated after every attempt; apply returns the
            // request result unchanged.
            return request(accountsApi.closeOtherAccount(id)).apply { otherAccountsMemoryCache.setRelevant(false) }
        }

        override fun updateAccountSharing(secretAnswer: String, id: Long, pals: List<SharedParticipant>): Either<Failure<*>, UseCase.None> {
            // Each pal is sent as a new invitation, neither accepted nor cancelled; the account's
            // entry is marked stale, whatever the outcome.
            val details = pals.map { SharingDetailsNetworkEntity(false, false, it.name, it.phoneNumber, null) }
            return request(accountsApi.updateAccountSharing(secretAnswer, id, AccountSharingDetailsNetworkEntity(details))).apply { accountsMemoryCache.markAsIrrelevant(id) }
        }

        override fun renameAccount(id: Long, name: String): Either<Failure<*>, UseCase.None> {
            // Only this account's entry is marked stale, whatever the outcome. The name is not
            // written into the cache directly.
            return request(accountsApi.renameAccount(id, AccountNameNetworkEntity(name))).apply { accountsMemoryCache.markAsIrrelevant(id) }
        }

        override fun renameOtherAccount(id: Long, name: String): Either<Failure<*>, UseCase.None> {
            // Invalidates the whole other-accounts cache rather than a single entry, and does so
            // even when the rename fails.
            return request(accountsApi.renameAccount(id, AccountNameNetworkEntity(name))).apply { otherAccountsMemoryCache.setRelevant(false) }
        }

        override fun setAccountAsDefault(secretAnswer: String, id: Long): Either<Failure<*>, UseCase.None> {
            // Clears the accounts cache completely instead of marking it stale, after every
            // attempt. Any account's cached state must therefore be fetched again.
            return request(accountsApi.setAccountAsDefault(secretAnswer, id)).apply { accountsMemoryCache.clear() }
        }

        override fun getOpeningAccountFee(): Either<Failure<*>, Map<Currency, AccountFee>> {
            // Fetched on every call with no caching. The EMPTY entity and the converter are handed
            // to request together with the API call.
            return request(accountsApi.getOpeningAccountFee(), OpenAccountFeeNetworkEntity.EMPTY, OpenAccountFeeNetworkEntity::toAccountFeeMap)
        }

        override fun getAccountAvailableCurrencies(hash: String): Either<Failure<*>, Map<Currency, AccountCards>> {
            // The hash is used only as a cache key and is not sent to the API. There is no force
            // flag, so a relevant entry for this hash is always served from the cache.
            return if (accountCurrenciesCache.isRelevant(hash)) {
                val result = accountCurrenciesCache.get(hash)
                if (result.isSuccessful) success(result.value.toCurrencyMap())
                else failure(cacheFailureFactory.produce(result.exception!!))
            } else {
                // A successful response is stored under the given hash, so a different hash misses
                // the cache and triggers a new request even if the data is the same.
                requestAccountCurrencies().also { either ->
                    if (either is Either.Right) accountCurrenciesCache.save(either.b.toCurrencyCacheEntities(), hash)
                }
            }
        }

        // Reads the stored id through the shared loadFromStorage helper, which turns the storage
        // result into an Either.
        override fun getLastViewedAccountId(): Either<Failure<*>, Long> =
            loadFromStorage(accountsSharedPreferencesStorage.getLastViewedAccount())

        // Writes through saveToStorage. Observers of observeLastViewedAccountId depend on this
        // storage for updates.
        override fun saveLastViewedAccountId(accountId: Long): Either<Failure<*>, UseCase.None> =
            saveToStorage(accountsSharedPreferencesStorage.saveLastViewedAccount(accountId))

        // Always Right and served straight from preferences, so it does not depend on the memory
        // caches or on clearCache.
        override fun observeLastViewedAccountId(): Either<Failure<*>, LiveData<Long>> =
            Either.Right(accountsSharedPreferencesStorage.observeLastViewedAccountId())

        // The return type narrows the interface's Either to Right, because clearing cannot fail
        // here. The currencies cache, the last viewed id and the remembered wallet id are left
        // intact.
        override fun clearCache(): Either.Right<UseCase.None> {
            accountsMemoryCache.clear()
            otherAccountsMemoryCache.clear()
            return Either.Right(UseCase.None)
        }

        // Marks the whole accounts list stale without removing data, so observers of
        // observeAccounts keep their current value until the next fetch.
        override fun markAccountsAsIrrelevant() =
            accountsMemoryCache.setRelevant(false)

        // Marks a single entry stale, which affects getAccount for this id.
        override fun markAccountAsIrrelevant(accountId: Long) =
            accountsMemoryCache.markAsIrrelevant(accountId)

        // Drops one entry from the accounts cache without calling the API.
        override fun removeAccountFromCache(accountId: Long) =
            accountsMemoryCache.remove(accountId)

        private fun requestAccounts(walletId: String?): Either<Failure<*>, List<Account>> {
            // A null accounts list in the response becomes an empty list, so a successful response
            // with no accounts yields an empty success rather than a failure.
            return request(accountsApi.getDipAccounts(walletId), AccountListNetworkEntity.EMPTY) { entity ->
                entity.accounts.orEmpty().map(AccountNetworkEntity::toAccount).also { accounts ->
                    accounts.map(Account::toOldAccount).let(AccountManager.getInstance()::storeModelObjects)
                }
            }
        }

        // Unlike requestAccounts, this leaves the legacy manager alone; getOtherAccounts updates
        // it after a successful request.
        private fun requestOtherAccounts(): Either<Failure<*>, List<OtherAccount>> {
            return request(accountsApi.getOtherAccounts(), OtherAccountListEntity.EMPTY) { entity ->
                entity.thirdAccounts.map(OtherAccountEntity::toOtherAccount)
            }
        }

        // The fetched account is converted to the old model and updated in AccountManager before
        // it is returned, so the legacy singleton matches the result.
        private fun requestAccount(id: Long, walletId: String?): Either<Failure<*>, Account> {
            return request(accountsApi.getAccount(id, walletId), AccountNetworkEntity.EMPTY) { entity ->
                entity.toAccount().also { account ->
                    account.toOldAccount().let(AccountManager.getInstance()::updateModelObject)
                }
            }
        }

        // Has no hash parameter, since the caller alone uses the hash for caching.
        private fun requestAccountCurrencies(): Either<Failure<*>, Map<Currency, AccountCards>> {
            return request(accountsApi.getAccountAvailableCurrencies(), AccountAvailableCurrenciesEntity.EMPTY, AccountAvailableCurrenciesEntity::toCurrencyMap)
        }

        // Remembers the last non-empty wallet id and falls back to it otherwise
        private fun applyWalletId(walletId: String?): String? {
            // For example, a call with "w1" stores and returns "w1", and a later call with null or
            // "" returns "w1". Before any non-empty id has been seen, it returns null.
            return if (!walletId.isNullOrEmpty()) walletId.also { this.walletId = it } else this.walletId
        }
    }
}
