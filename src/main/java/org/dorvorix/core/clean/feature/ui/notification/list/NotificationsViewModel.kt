/*
 * Keeps one combined list of tiles followed by notifications for a notification screen, and runs
 * the read, accept and reject actions on its items. Tiles come from the observed tile source and
 * domain notifications from the `_notifications` field. Each change in either source goes through
 * a mutex-guarded rebuild into `_items`, which keeps the items of the other kind, and `items`
 * mirrors that list to the UI. The action methods first flag an item as processing in `_items`,
 * then run their requests concurrently, and at the end they remove the item or clear its flag and
 * post events. Swipe counters in the same class feed detail-screen analytics.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.independentScope
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccount
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptAspspAuthentication
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptPaymentAuthorization
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptSharing
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptTransfer
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptWithConversion
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.CreateAccountAndAccept
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetAccountCreationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetConversionDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetNotifications
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkAllAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationsWithoutActionsAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectAspspAuthentication
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectPaymentAuthorization
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectSharing
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectTransfer
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.AccountCreationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ConversionDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.GetTiles
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.MarkTileAsRead
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.ObserveTiles
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.core.clean.feature.ui.notification.list.converter.toHandleActionsTypeParams
import org.dorvorix.core.clean.feature.ui.notification.list.converter.toNotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.converter.toTilePresentation
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationItem
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.TilePresentation
import org.dorvorix.either.Either

/**
 * Derived LiveData fields (`notifications`, `isBroomEnabled`, `isProcessing`) are all maps of
 * `items`, so they update only after `_items` changes.
 */
class NotificationsViewModel(
    internal val getTiles: GetTiles,
    private val observeTiles: ObserveTiles,
    internal val getNotifications: GetNotifications,
    private val handleActionsType: HandleActionsType,
    internal val acceptSharing: AcceptSharing,
    internal val rejectSharing: RejectSharing,
    private val acceptWithConversion: AcceptWithConversion,
    private val getConversionDetails: GetConversionDetails,
    private val createAndAcceptTransfer: CreateAccountAndAccept,
    private val getAccountCreationDetails: GetAccountCreationDetails,
    private val getDefaultAccount: GetDefaultAccount,
    internal val acceptTransfer: AcceptTransfer,
    internal val rejectTransfer: RejectTransfer,
    internal val acceptPaymentAuthorization: AcceptPaymentAuthorization,
    internal val rejectPaymentAuthorization: RejectPaymentAuthorization,
    internal val acceptAspspAuthentication: AcceptAspspAuthentication,
    internal val rejectAspspAuthentication: RejectAspspAuthentication,
    internal val markNotificationAsRead: MarkNotificationAsRead,
    private val markNotificationsWithoutActionsAsRead: MarkNotificationsWithoutActionsAsRead,
    private val markTileAsRead: MarkTileAsRead,
    private val markAllAsRead: MarkAllAsRead,
    private val clientEngaging: ClientEngaging,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {

    companion object {
        /**
         * Delay in milliseconds that a details page must stay current before
         * `gatherUniqueSwipeCount` counts it.
         */
        private const val TWO_SECONDS = 2_000L
    }

    /**
     * Written by the tile and notification rebuilds, and also directly by `setProcessingState` and
     * `removeNotification`, which edit the current list without going back to the sources.
     */
    private val _items = MediatorLiveData<List<NotificationItem>>()

    /**
     * The builder block runs when `items` first gets an active observer, so the first load uses
     * the non-forced notification request.
     */
    val items: LiveData<List<NotificationItem>> = liveData {
        emitSource(_items)
        loadData(force = false)
    }

    /**
     * Raw domain notifications; every assignment to it reaches `postNotifications` through the
     * mediator in `init`.
     */
    private val _notifications = MutableLiveData<List<Notification>>()

    val notifications: LiveData<List<NotificationPresentation>> =
        items.map { it.filterIsInstance<NotificationPresentation>() }

    /**
     * True when the list holds any item, tile or notification.
     */
    val isBroomEnabled: LiveData<Boolean> = items.map { it.isNotEmpty() }

    /**
     * Recomputed only when `items` changes, so changing `selected` alone does not update this
     * value.
     */
    val isProcessing: LiveData<Boolean> = items.map {
        it.find { item -> item.isTheSameWith(selected.value?.item) }?.isInProcessing ?: false
    }

    /**
     * Set from outside; its `item` drives `isProcessing` and the position lookups below.
     */
    val selected = MutableLiveData<NotificationsEvent.ItemSelected>()

    /**
     * Fed by `observeTiles`, and also written directly by `markTileAsRead` and `markAllAsRead`.
     */
    private val tiles = MediatorLiveData<List<Tile>>()
    /**
     * Rebuilds read `items.value` and write `_items`, and `postNotifications` suspends on a use
     * case per notification, so this lock keeps a tile rebuild from running in the middle of a
     * notification rebuild.
     */
    private val itemsMutex = Mutex()

    private var counterJob: Job? = null
    private var previousDetailsPosition: Int = 0
    private var swipesCount: Int = 0
    private var uniqueSwipesCount: Int = 0

    init {
        tiles.addSource(
            liveData {
                // If observing tiles fails, nothing is emitted and `tiles` keeps no value until it
                // is written directly.
                observeTiles(UseCase.None).getOrNull()?.let { emitSource(it) }
            }
        ) { tiles.value = it }
        // Both sources go through `synchronized`, so each change starts its own coroutine that
        // waits for the lock.
        _items.addSource(tiles) { list -> synchronized { postTiles(list) } }
        _items.addSource(_notifications) { list -> synchronized { postNotifications(list) } }
    }

    /**
     * Tiles and notifications are requested concurrently. The tile result is discarded, so tiles
     * reach the list only through the `tiles` source. A failed notification request becomes an
     * empty list, which rebuilds the list without notifications.
     */
    fun loadData(force: Boolean = true) {
        viewModelScope.launchWithLoading {
            val tilesRequest = async { getTiles(UseCase.None) }
            val notificationsRequest = async { getNotifications(force) }

            tilesRequest.await().getOrNull()
            notificationsRequest.await()
                .getOrNull()
                .also { _notifications.value = it ?: emptyList() }
        }
    }

    /**
     * Same notification refresh as `loadData`, but never forced and without the loading wrapper.
     */
    fun updateNotifications(): Job = viewModelScope.launch {
        getNotifications(false)
            .getOrNull()
            .also { _notifications.value = it ?: emptyList() }
    }

    /**
     * The result is dropped, so any change has to arrive through the observed tile source.
     */
    fun updateTiles(): Job = viewModelScope.launch {
        getTiles(UseCase.None).getOrNull()
    }

    fun markTileAsRead(tile: TilePresentation) {
        setProcessingState(tile)
        independentScope.launch {
            markTileAsRead(tile.id).getOrNull() ?: return@launch
            val value = tiles.value ?: emptyList()
            // Mutates the matching tile in place; reassigning the same list instance below is what
            // makes `tiles` emit and triggers `postTiles`.
            value.find { it.id == tile.id }?.isRead = true
            tiles.value = value
        }
    }

    /**
     * Current notifications and tiles go in, and the returned ones replace both sources, with
     * nulls becoming empty lists. Each assignment triggers its own rebuild.
     */
    fun markAllAsRead(): Job = independentScope.launchWithLoading {
        val params = markAllAsRead(_notifications.value, tiles.value).getOrNull() ?: return@launchWithLoading
        _notifications.value = params.notifications ?: emptyList()
        tiles.value = params.tiles ?: emptyList()
    }

    /**
     * Marking as read and rejecting run concurrently, and their results are ignored. The item is
     * removed and the events are posted whatever the outcome.
     */
    fun rejectTransfer(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            val markAsReadRequest = markAsReadAsync(notification)
            val rejectTransferRequest = async { rejectTransfer(notification.transaction.id) }

            markAsReadRequest.await().getOrNull()
            rejectTransferRequest.await().getOrNull()

            removeNotification(notification)
            postEvent(NotificationsEvent.TransferRejected())
            postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
        }
    }

    fun acceptTransfer(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            val markAsReadRequest = markAsReadAsync(notification)
            val acceptTransferRequest = async { acceptTransfer(notification.transaction.id) }

            markAsReadRequest.await().getOrNull()
            // A failed accept is reported and the processing flag is cleared. The item stays in
            // the list and none of the later events are sent.
            acceptTransferRequest.await().getOrNull(::postFailure) ?: run {
                setProcessingState(notification, isInProcessing = false)
                return@launch
            }

            // Runs only for a non-empty amount. The default account is looked up by currency id (0
            // when the id is null), and its name goes into the event. If the lookup fails, the
            // failure is posted and the remaining steps still run.
            notification.transaction.amount.takeUnless { it.isEmpty }?.also { amount ->
                getDefaultAccount(amount.currencyId ?: 0L)
                    .getOrNull(::postFailure)
                    ?.also {
                        postEvent(
                            NotificationsEvent.TransferFromNewPal(amount.currencyCode!!, amount.value!!, it.name)
                        )
                    }
            }

            postEvent(NotificationsEvent.UpdateRequired())
            setProcessingState(notification, isInProcessing = false)
            postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
            clientEngaging.submitAction()
        }
    }

    fun acceptTransferInUnknownCurrency(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            val markAsReadRequest = markAsReadAsync(notification)

            val value = _notifications.value ?: emptyList()
            // Rewrites the actions of the domain notification whose ids match. Reassigning the
            // list rebuilds it through `postNotifications`, which computes the actions type again
            // from the changed value.
            value.find { it.ids == notification.ids }?.availableActions = "CA;AWC"
            _notifications.value = value

            markAsReadRequest.await().getOrNull()

            setProcessingState(notification, isInProcessing = false)
            postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
        }
    }

    fun prepareTransferWithConversion(notification: NotificationPresentation) {
        setProcessingState(notification)
        // Runs in `viewModelScope`, unlike the accept and reject actions, which use
        // `independentScope`.
        viewModelScope.launch {
            // The processing state is cleared when the details arrive, and also when the request
            // fails.
            getConversionDetails(notification.transaction.id)
                .getOrNull(::postFailure)
                ?.also {
                    postEvent(NotificationsEvent.ReadyToAcceptWithConversion(it, notification))
                    setProcessingState(notification, isInProcessing = false)
                }
                ?: setProcessingState(notification, isInProcessing = false)
        }
    }

    fun acceptTransferWithConversion(details: ConversionDetails, notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            // On failure the failure is reported, the processing state is cleared and no update
            // is requested.
            acceptWithConversion(details).getOrNull(::postFailure) ?: run {
                setProcessingState(notification, isInProcessing = false)
                return@launch
            }
            postEvent(NotificationsEvent.UpdateRequired())
            setProcessingState(notification, isInProcessing = false)
            clientEngaging.submitAction()
            // Reached only after a successful accept, because the failure branch returns early.
            analytics.acceptDipTransferWithConversion()
        }
    }

    /**
     * Unlike `prepareTransferWithConversion`, a failed request here is not posted as a failure;
     * only the processing flag is cleared.
     */
    fun prepareCreateAndAcceptTransfer(notification: NotificationPresentation) {
        viewModelScope.launch {
            setProcessingState(notification)
            getAccountCreationDetails(notification.transaction.id)
                .getOrNull()
                ?.also {
                    postEvent(NotificationsEvent.ReadyToCreateAccountAndAccept(it, notification))
                    setProcessingState(notification, isInProcessing = false)
                }
                ?: setProcessingState(notification, isInProcessing = false)
        }
    }

    fun createAndAcceptTransfer(details: AccountCreationDetails, notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            // On failure the failure is reported, the processing state is cleared and no update
            // event or analytics follow.
            createAndAcceptTransfer(details.transactionId).getOrNull(::postFailure) ?: run {
                setProcessingState(notification, isInProcessing = false)
                return@launch
            }
            postEvent(NotificationsEvent.UpdateRequired())
            setProcessingState(notification, isInProcessing = false)
            clientEngaging.submitAction()
            // Only `transactionId` from the details is sent to the use case above.
            analytics.acceptDipTransferWithCreateAccount()
        }
    }

    /**
     * No processing flag is set, and the event is posted right away without waiting for the
     * mark-as-read request.
     */
    fun acceptRequestTransfer(notification: NotificationPresentation) {
        independentScope.launch {
            markAsReadAsync(notification).await().getOrNull()
        }
        postEvent(NotificationsEvent.AcceptRequestTransfer(notification.transaction.id))
    }

    /**
     * Same flow as `rejectTransfer`, but keyed by `notifyId`. The item is removed whether or not
     * the requests succeed.
     */
    fun rejectSharingInvitation(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            val markAsReadRequest = markAsReadAsync(notification)
            val rejectSharingRequest = async { rejectSharing(notification.ids.notifyId) }

            markAsReadRequest.await().getOrNull()
            rejectSharingRequest.await().getOrNull()

            removeNotification(notification)
            postEvent(NotificationsEvent.SharingInviteRejected())
            postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
        }
    }

    /**
     * Mirror of `rejectSharingInvitation`, with the accept request and its event.
     */
    fun acceptSharingInvitation(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            val markAsReadRequest = markAsReadAsync(notification)
            val acceptSharingRequest = async { acceptSharing(notification.ids.notifyId) }

            markAsReadRequest.await().getOrNull()
            acceptSharingRequest.await().getOrNull()

            removeNotification(notification)
            postEvent(NotificationsEvent.SharingInviteAccepted())
            postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
        }
    }

    /**
     * A failed or missing merchant URL becomes an empty string. `UpdateRequired` and
     * `NotificationIsRead` are still posted, and `ReturnToMerchant` is sent only for a non-empty
     * URL.
     */
    fun acceptTransactionAuthorization(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            val markAsReadRequest = markAsReadAsync(notification)
            val params = AcceptPaymentAuthorization.Params(transactionId = notification.transaction.id)
            val acceptMerchantUrlRequest = async { acceptPaymentAuthorization(params) }

            markAsReadRequest.await().getOrNull()

            (acceptMerchantUrlRequest.await().getOrNull() ?: String.empty())
                .also { merchantUrl ->
                    postEvent(NotificationsEvent.UpdateRequired())
                    postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
                    if (merchantUrl.isNotEmpty()) postEvent(NotificationsEvent.ReturnToMerchant(merchantUrl))
                    setProcessingState(notification, isInProcessing = false)
                }
        }
    }

    /**
     * Same flow as `acceptTransactionAuthorization`, but the reject request takes the transaction
     * id directly instead of a `Params` object.
     */
    fun rejectTransactionAuthorization(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            val markAsReadRequest = markAsReadAsync(notification)
            val rejectMerchantUrlRequest = async { rejectPaymentAuthorization(notification.transaction.id) }

            markAsReadRequest.await().getOrNull()

            (rejectMerchantUrlRequest.await().getOrNull() ?: String.empty())
                .also { merchantUrl ->
                    postEvent(NotificationsEvent.UpdateRequired())
                    postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
                    if (merchantUrl.isNotEmpty()) postEvent(NotificationsEvent.ReturnToMerchant(merchantUrl))
                    setProcessingState(notification, isInProcessing = false)
                }
        }
    }

    fun onReturnToMerchant(isSuccess: Boolean) {
        independentScope.launch { analytics.redirectedBackToMerchantApp(isSuccess) }
    }

    fun acceptAspspAuthentication(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            // Both requests run together, and each failure is posted separately. The item is then
            // removed and its flag cleared even if either request failed.
            awaitAll(
                markAsReadAsync(notification),
                async { acceptAspspAuthentication(notification.ids.notifyId) }
            ).forEach { result ->
                result.getOrNull(::postFailure)
            }
            removeNotification(notification)
            postEvent(NotificationsEvent.AspspAuthenticationAction())
            postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
            setProcessingState(notification, isInProcessing = false)
        }
    }

    fun rejectAspspAuthentication(notification: NotificationPresentation) {
        setProcessingState(notification)
        independentScope.launch {
            // Mirror of `acceptAspspAuthentication`, with the reject request.
            awaitAll(
                markAsReadAsync(notification),
                async { rejectAspspAuthentication(notification.ids.notifyId) }
            ).forEach { result ->
                result.getOrNull(::postFailure)
            }
            removeNotification(notification)
            postEvent(NotificationsEvent.AspspAuthenticationAction())
            postEvent(NotificationsEvent.NotificationIsRead(notification.ids.detailsReference))
            setProcessingState(notification, isInProcessing = false)
        }
    }

    /**
     * Returns null when nothing is selected or the selected item is no longer in the list.
     */
    fun findSelectedItemPosition(): Int? = findSelectedPosition(items)
    /**
     * Returns the index among notifications only, falling back to 0. For `items` [T1, T2, N1] with
     * N1 selected, the method above returns 2 and this one returns 0.
     */
    fun findSelectedNotificationPosition(): Int = findSelectedPosition(notifications) ?: 0

    /**
     * `indexOfFirst` gives -1 when there is no match; `takeIf` turns that into null.
     */
    private fun <T : NotificationItem> findSelectedPosition(source: LiveData<List<T>>): Int? {
        return selected.value?.item?.let { selectedItem ->
            source.value
                ?.indexOfFirst { it.isTheSameWith(selectedItem) }
                ?.takeIf { it >= 0 }
        }
    }

    private fun removeNotification(notification: NotificationPresentation) {
        // `minus` drops the first element equal to the notification. `_notifications` is not
        // changed, so the next notification rebuild uses whatever that list holds then.
        _items.value = items.value?.minus(notification)
    }

    /**
     * Every item equal to the given one is replaced by a copy with the flag set, and the new list
     * goes straight to `_items`.
     */
    private fun setProcessingState(notification: NotificationItem, isInProcessing: Boolean = true) {
        (items.value ?: emptyList())
            .map { item -> if (item == notification) item.copy { this.isInProcessing = isInProcessing } else item }
            .also { _items.value = it }
    }

    // Serializes updates of the combined item list.
    private fun synchronized(block: suspend () -> Unit) {
        // Callers return at once. The block runs later in its own coroutine, once it holds the
        // lock.
        viewModelScope.launch {
            itemsMutex.withLock { block() }
        }
    }

    /**
     * Replaces the tiles and keeps the current notification items, with tiles first. For example,
     * `items` [T1, N1, N2] and new tiles [T1', T2] give [T1', T2, N1, N2]. A null list leaves only
     * the notifications.
     */
    internal fun postTiles(tiles: List<Tile>?) {
        val notifications = items.value.orEmpty().filterIsInstance<NotificationPresentation>()
        tiles.orEmpty()
            .map { it.toTilePresentation() }
            .toMutableList<NotificationItem>()
            .also { it.addAll(notifications) }
            .also { _items.value = it }
    }

    /**
     * Keeps the current tile items and rebuilds every notification, with tiles first. The actions
     * type is resolved per notification; a failure is posted and that notification falls back to
     * `ActionsType.NONE`.
     */
    internal suspend fun postNotifications(notifications: List<Notification>?) {
        val tiles = items.value.orEmpty().filterIsInstance<TilePresentation>().toMutableList<NotificationItem>()
        notifications.orEmpty()
            .map { notification ->
                val type = handleActionsType(notification.toHandleActionsTypeParams())
                    .getOrNull(::postFailure)
                    ?: ActionsType.NONE
                notification.toNotificationPresentation { type }
            }
            .also(tiles::addAll)
        _items.value = tiles
        // Called after `_items` is written; any non-empty result from it triggers another rebuild.
        markAsRead(notifications)
    }

    /**
     * Started in `viewModelScope`, not in the caller's scope, so awaiting it ties the action to
     * the view model's lifetime.
     */
    private fun markAsReadAsync(notification: NotificationPresentation): Deferred<Either<Failure<*>, UseCase.None>> =
        viewModelScope.async { markNotificationAsRead(notification.ids) }

    private fun markAsRead(notifications: List<Notification>?) {
        viewModelScope.launch {
            // A failed or empty result leaves `_notifications` unchanged. A non-empty one replaces
            // it, which causes another `postNotifications`.
            val list = markNotificationsWithoutActionsAsRead(notifications ?: emptyList()).getOrNull() ?: emptyList()
            if (list.isNotEmpty()) {
                _notifications.value = list
            }
        }
    }

    /**
     * Called once per position change on the details screen. The three counters are independent.
     */
    fun gatherSwipeAnalytics(position: Int) {
        gatherSwipeDirection(position)
        gatherSwipeCount()
        gatherUniqueSwipeCount()
    }

    /**
     * Reports `true` when moving to a lower position. For example, previous 3 and new 2 report
     * `true`, and previous 2 and new 5 report `false`. With the same position, nothing is
     * reported.
     */
    private fun gatherSwipeDirection(position: Int) {
        if (position != previousDetailsPosition) {
            analytics.userDidSwipeDetails(position < previousDetailsPosition)
        }
        previousDetailsPosition = position
    }

    private fun gatherSwipeCount() {
        // Reports the count before incrementing it, so the first call reports nothing, the second
        // reports 1 and the third reports 2.
        if (swipesCount > 0) {
            analytics.userDidSwipeDetails(swipesCount)
        }
        swipesCount++
    }

    // Counts details that stayed visible for at least two seconds.
    private fun gatherUniqueSwipeCount() {
        // Cancelling the pending job means a swipe within two seconds restarts the wait. As with
        // `swipesCount`, the first completed wait only raises the count to 1, and the next one
        // reports 1.
        counterJob?.cancel()
        counterJob = viewModelScope.launch(Dispatchers.IO) {
            delay(TWO_SECONDS)
            if (uniqueSwipesCount > 0) {
                analytics.userDidSeeDetailsForTwoSeconds(uniqueSwipesCount)
            }
            uniqueSwipesCount++
        }
    }
}
