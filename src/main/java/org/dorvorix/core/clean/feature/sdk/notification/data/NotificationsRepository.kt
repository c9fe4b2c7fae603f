/*
 * Defines the notification data contract and an implementation that combines calls through
 * notificationsApi, an in-memory notification cache, the account and history memory caches, and
 * local storage. Reads of the notification list come from the cache while it is relevant and not
 * forced; otherwise they are fetched from the API and written back to the cache. Most calls that
 * act on a notification send one request and, on success, mark the notification cache irrelevant
 * so the next read refetches; some also flag account or history caches. The permission flag goes
 * only through storage.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AcceptWithConversionDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AccountEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.CreateAccountDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.DeclineTransferEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.MerchantUrlEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationListIdsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationsAndTilesIds
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationsListEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.TransferIdEntity
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toAccount
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toAccountCreationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toAcceptWithConversionEntity
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toConversionDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toIdsEntity
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toNotificationCacheEntities
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toNotifications
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.AccountCreationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ConversionDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryMemoryCache
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.onSuccess
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * Each method returns an Either with a Failure on the left and the result on the right;
 * UseCase.None stands for calls that return no payload.
 */
interface NotificationsRepository {

    /**
     * With force set to true the cache is bypassed and the list is always requested from the
     * network.
     */
    fun getNotifications(force: Boolean): Either<Failure<*>, List<Notification>>

    /**
     * toCardNetwork is supplied by the caller and maps a list of strings to a CardNetwork while
     * the response is turned into Details.
     */
    fun getNotificationDetails(
        ids: NotificationIds,
        toCardNetwork: (List<String>) -> CardNetwork
    ): Either<Failure<*>, Details>

    fun acceptSharing(accountId: Long): Either<Failure<*>, UseCase.None>

    fun rejectSharing(accountId: Long): Either<Failure<*>, UseCase.None>

    fun acceptTransfer(transferId: Long): Either<Failure<*>, Account>

    fun declineTransfer(transferId: Long): Either<Failure<*>, UseCase.None>

    fun acceptWithConversion(params: ConversionDetails): Either<Failure<*>, UseCase.None>

    fun acceptWithConversionDetails(transferId: Long): Either<Failure<*>, ConversionDetails>

    fun createAccountAndAccept(transferId: Long): Either<Failure<*>, UseCase.None>

    fun createAccountAndAcceptDetails(transferId: Long): Either<Failure<*>, AccountCreationDetails>

    fun acceptSecureTransaction(accountName: String, transactionId: String): Either<Failure<*>, String>

    fun rejectSecureTransaction(transactionId: String): Either<Failure<*>, String>

    fun acceptAspspAuthentication(notifyId: Long): Either<Failure<*>, UseCase.None>

    fun rejectAspspAuthentication(notifyId: Long): Either<Failure<*>, UseCase.None>

    fun isNotificationsPermissionRequested(): Either<Failure<*>, Boolean>

    fun saveNotificationsPermissionRequested(): Either<Failure<*>, UseCase.None>

    fun markAsRead(ids: NotificationIds): Either<Failure<*>, UseCase.None>

    fun markNotificationsAsRead(notifications: List<NotificationIds>): Either<Failure<*>, UseCase.None>

    fun markAllAsRead(notifications: List<NotificationIds>, tiles: List<Long>): Either<Failure<*>, UseCase.None>

    fun clearNotificationsCache(): Either<Failure<*>, UseCase.None>

    /**
     * Returns nothing and sends no request; it only flags the cache so the next unforced
     * getNotifications goes to the network.
     */
    fun markNotificationsAsIrrelevant()

    /**
     * Holds no mutable state of its own: all state lives in the caches and storage passed to the
     * constructor, which are shared with whatever else holds them.
     */
    class NetworkAndCacheAndStorage constructor(
        private val notificationsApi: NotificationsApi,
        private val notificationsCache: NotificationsMemoryCache,
        private val historyMemoryCache: AccountsHistoryMemoryCache,
        private val accountsMemoryCache: AccountsMemoryCache,
        private val notificationsStorage: NotificationsStorage
    ) : Repository(), NotificationsRepository {

        override fun getNotifications(force: Boolean): Either<Failure<*>, List<Notification>> =
            if (notificationsCache.isRelevant && !force) {
                val result = notificationsCache.get()
                if (result.isSuccessful) {
                    result.value.toNotifications().success()
                } else {
                    // A failed cache read is mapped through cacheFailureFactory; the !! expects
                    // every failed result to carry an exception and throws if it is null.
                    cacheFailureFactory.produce(result.exception!!).failure()
                }
            } else {
                // Only a successful fetch is converted back to cache entities and saved; a failed
                // fetch returns the failure and leaves the cache as it was.
                requestNotifications()
                    .onSuccess { notifications ->
                        notificationsCache.save(notifications.toNotificationCacheEntities())
                    }
            }

        override fun getNotificationDetails(
            ids: NotificationIds,
            toCardNetwork: (List<String>) -> CardNetwork
        ): Either<Failure<*>, Details> =
            request(notificationsApi.getNotificationDetails(ids.toIdsEntity()), NotificationDetailsEntity.EMPTY) {
                // The entity is converted with the caller's toCardNetwork; this read touches no
                // cache.
                it.toDetails(toCardNetwork)
            }

        override fun acceptSharing(accountId: Long): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.acceptSharing(accountId))
                .onSuccess {
                    // The whole accounts cache is flagged, not only the entry for accountId, and
                    // then the notification list.
                    accountsMemoryCache.setRelevant(false)
                    notificationsCache.markAsIrrelevant()
                }

        override fun rejectSharing(accountId: Long): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.rejectSharing(accountId))
                .onSuccess {
                    notificationsCache.markAsIrrelevant()
                }

        override fun acceptTransfer(transferId: Long): Either<Failure<*>, Account> =
            request(notificationsApi.acceptTransfer(transferId), AccountEntity.EMPTY) {
                // The returned account's id drives the invalidation below, so only that account
                // and its history are marked stale.
                it.toAccount()
            }.onSuccess { account ->
                accountsMemoryCache.markAsIrrelevant(account.id)
                historyMemoryCache.markAsIrrelevant(account.id)
                notificationsCache.markAsIrrelevant()
            }

        override fun declineTransfer(transferId: Long): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.declineTransfer(DeclineTransferEntity(transferId)))
                .onSuccess {
                    notificationsCache.markAsIrrelevant()
                }

        override fun acceptWithConversion(params: ConversionDetails): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.acceptWithConversion(params.toAcceptWithConversionEntity()))
                .onSuccess {
                    // The account is looked up by name in the memory cache; if the lookup fails or
                    // yields null, nothing is invalidated, not even the notification cache, even
                    // though the request succeeded.
                    accountsMemoryCache.get(params.accountName).takeIf { it.isSuccessful }?.value?.let { account ->
                        accountsMemoryCache.markAsIrrelevant(account.id)
                        historyMemoryCache.markAsIrrelevant(account.id)
                        notificationsCache.markAsIrrelevant()
                    }
                }

        override fun acceptWithConversionDetails(transferId: Long): Either<Failure<*>, ConversionDetails> =
            request(
                notificationsApi.acceptWithConversionDetails(TransferIdEntity(transferId)),
                AcceptWithConversionDetailsEntity.EMPTY
            ) { it.toConversionDetails() }

        override fun createAccountAndAccept(transferId: Long): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.createAccountAndAccept(TransferIdEntity(transferId)))
                .onSuccess {
                    // As with acceptSharing, the entire accounts cache is set not relevant rather
                    // than one entry.
                    accountsMemoryCache.setRelevant(false)
                    notificationsCache.markAsIrrelevant()
                }

        override fun createAccountAndAcceptDetails(transferId: Long): Either<Failure<*>, AccountCreationDetails> =
            request(
                notificationsApi.createAccountAndAcceptDetails(TransferIdEntity(transferId)),
                CreateAccountDetailsEntity.EMPTY
            ) { it.toAccountCreationDetails() }

        override fun acceptSecureTransaction(accountName: String, transactionId: String): Either<Failure<*>, String> =
            request(
                notificationsApi.acceptSecureTransaction(transactionId),
                MerchantUrlEntity.empty
            ) { it.value ?: "" }.also {
                // Caches are invalidated whatever the outcome of the request
                if (accountName.isEmpty()) {
                    // With an empty accountName the whole accounts cache is flagged; otherwise
                    // only the entry with that name.
                    accountsMemoryCache.setRelevant(false)
                } else {
                    accountsMemoryCache.markAsIrrelevant(accountName)
                }
                notificationsCache.markAsIrrelevant()
            }

        override fun rejectSecureTransaction(transactionId: String): Either<Failure<*>, String> =
            request(
                notificationsApi.rejectSecureTransaction(transactionId),
                MerchantUrlEntity.empty
            ) { it.value ?: "" }.onSuccess {
                // Unlike acceptSecureTransaction, only success flags the notification cache, and
                // no account cache is touched.
                notificationsCache.markAsIrrelevant()
            }

        override fun acceptAspspAuthentication(notifyId: Long): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.acceptAspspAuthentication(notifyId))
                .onSuccess {
                    notificationsCache.markAsIrrelevant()
                }

        override fun rejectAspspAuthentication(notifyId: Long): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.rejectAspspAuthentication(notifyId))
                .onSuccess {
                    notificationsCache.markAsIrrelevant()
                }

        override fun isNotificationsPermissionRequested(): Either<Failure<*>, Boolean> =
            loadFromStorage(notificationsStorage.isPermissionRequested())

        override fun saveNotificationsPermissionRequested(): Either<Failure<*>, UseCase.None> =
            saveToStorage(notificationsStorage.savePermissionRequested())

        override fun markAsRead(ids: NotificationIds): Either<Failure<*>, UseCase.None> =
            request(notificationsApi.markNotificationAsRead(ids.toIdsEntity()))
                .onSuccess { notificationsCache.markAsIrrelevant() }

        override fun markNotificationsAsRead(notifications: List<NotificationIds>): Either<Failure<*>, UseCase.None> =
            request(
                notificationsApi.markNotificationListAsRead(NotificationListIdsEntity(notifications.map { it.toIdsEntity() }))
            ).onSuccess { notificationsCache.markAsIrrelevant() }

        override fun markAllAsRead(
            notifications: List<NotificationIds>,
            tiles: List<Long>
        ): Either<Failure<*>, UseCase.None> =
            request(
                notificationsApi.markAllAsRead(NotificationsAndTilesIds(notifications.map { it.toIdsEntity() }, tiles))
            ).onSuccess { notificationsCache.markAsIrrelevant() }

        override fun clearNotificationsCache(): Either<Failure<*>, UseCase.None> {
            // Drops the cached contents rather than only the relevance flag, and always reports
            // success.
            notificationsCache.clear()
            return Either.Right(UseCase.None)
        }

        override fun markNotificationsAsIrrelevant() {
            notificationsCache.markAsIrrelevant()
        }

        // Used by getNotifications; it does not write to the cache itself, the caller saves the
        // result on success.
        private fun requestNotifications(): Either<Failure<*>, List<Notification>> =
            request(notificationsApi.getNotifications(), NotificationsListEntity.EMPTY) {
                it.toNotifications()
            }

    }

}
