/*
 * Defines the one-shot events that the notifications list screen emits. Every variant shares a
 * single Unit payload through Event. Some variants carry data: the selected item, loaded details,
 * transfer inputs, account-creation or conversion details, or a merchant URL. Others carry nothing
 * and only mark an outcome. ItemSelected adds its own read-once access to its item, using the
 * inherited unhandled flag.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.AccountCreationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ConversionDetails
import org.dorvorix.core.clean.feature.ui.notification.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationItem
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation

/**
 * Each subclass passes Unit to Event, so the base payload holds nothing; the subclass type and its
 * own fields are the whole message.
 */
sealed class NotificationsEvent : Event<Unit>(Unit) {

    data class ItemSelected(
        val item: NotificationItem
    ) : NotificationsEvent() {

        // Hands out the item only once, then marks the event as handled
        fun getItemIfNotHandled(): NotificationItem? =
            if (unhandled) {
                unhandled = false
                item
            } else {
                // Every call after the first on the same instance lands here, so later readers get
                // null and can skip the already-consumed selection.
                null
            }
    }

    data class LoadedDetails(
        val details: DetailsPresentation
    ) : NotificationsEvent()

    data class TransferFromNewPal(
        val currency: String,
        val amount: Long,
        val accountName: String
    ) : NotificationsEvent()

    data class AcceptRequestTransfer(
        val transferId: Long
    ) : NotificationsEvent()

    class SharingInviteRejected : NotificationsEvent()

    class SharingInviteAccepted : NotificationsEvent()

    class TransferRejected : NotificationsEvent()

    class RequestTransferAccepted : NotificationsEvent()

    data class NotificationIsRead(
        val detailsReference: String
    ) : NotificationsEvent()

    class UpdateRequired : NotificationsEvent()

    class RenderActionButtons(
        val type: ActionsType
    ) : NotificationsEvent()

    class AspspAuthenticationAction : NotificationsEvent()

    class ReturnToMerchant(
        val url: String
    ) : NotificationsEvent()

    /**
     * Keeps the account-creation details together with the notification they apply to.
     */
    data class ReadyToCreateAccountAndAccept(
        val details: AccountCreationDetails,
        val notification: NotificationPresentation
    ) : NotificationsEvent()

    data class ReadyToAcceptWithConversion(
        val details: ConversionDetails,
        val notification: NotificationPresentation
    ) : NotificationsEvent()

}
