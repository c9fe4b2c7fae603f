/*
 * Maps domain tiles, notifications and transactions into the UI presentation models of the
 * notification list. Tiles become TilePresentation with an image resource looked up by request
 * type. Notifications become NotificationPresentation with an embedded TransactionPresentation
 * built from their transaction. A notification can also become one parameter object that satisfies
 * three action-type handler Params interfaces, and the caller passes the resulting ActionsType
 * back in as a lambda when presenting. None of the functions keep state, so they can be called in
 * any order.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionStatus
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleAvailableActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleTransactionTypeActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Transaction
import org.dorvorix.core.clean.feature.ui.notification.list.model.AmountPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.TilePresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.TransactionPresentation
import org.dorvorix.core.utils.communicationtile.CommunicationTileActions

/**
 * Both waiting states and Unknown share the waiting icon. Because this when is an expression with
 * no else branch, it must stay exhaustive, so any new status subtype needs its own branch here.
 */
private fun TransactionStatus.getIcon() = when (this) {
    is TransactionStatus.WaitingForAcceptance -> R.drawable.ic_waiting
    is TransactionStatus.WaitingForOtherSide -> R.drawable.ic_waiting
    is TransactionStatus.Done -> R.drawable.ic_done
    is TransactionStatus.Cancelled -> R.drawable.ic_canceled
    is TransactionStatus.Reversing -> R.drawable.ic_reversing
    is TransactionStatus.Reversed -> R.drawable.ic_reversed
    is TransactionStatus.Error -> R.drawable.ic_error
    is TransactionStatus.Processing -> R.drawable.ic_processing
    is TransactionStatus.Unknown -> R.drawable.ic_waiting
}

/**
 * The tile action lookup yields a value whose first element is the image resource. The !! makes a
 * requestTypeId without an image throw a NullPointerException rather than build a tile with no
 * image.
 */
internal fun Tile.toTilePresentation() =
    TilePresentation(
        id = id,
        name = name,
        message = message,
        imageRes = CommunicationTileActions.getCommunicationTileActionByTypeId(requestTypeId)
            .first!!,
        priority = priority,
        requestedTypeId = requestTypeId,
        supervisionLinkedId = supervisionLinkedId,
        isRead = isRead)

/**
 * One anonymous object implements all three handler Params interfaces, so the same instance fits
 * any of those handlers. Its values are read from the notification once, when the object is
 * created.
 */
internal fun Notification.toHandleActionsTypeParams(): HandleActionsType.Params = object :
    HandleTransactionTypeActionsType.Params,
    HandleAvailableActionsType.Params,
    HandleRepeatActionsType.Params {
    override val transactionType = transaction.type
    // The labelled this is required because a bare availableActions would refer to this object's
    // own property.
    override val availableActions = this@toHandleActionsTypeParams.availableActions
    override val transactionStateId = transaction.status.id
    override val transactionFinancialType = transaction.financialType
    // Currency is optional, so the id is null when the amount has none.
    override val transactionCurrencyId = transaction.amount.currency?.id
    override val merchantDetails = String.empty()
}

/**
 * Named arguments are evaluated in source order, so defineActionsType runs exactly once per
 * conversion, after the transaction has been converted.
 */
internal fun Notification.toNotificationPresentation(
    defineActionsType: () -> ActionsType
) = NotificationPresentation(
    ids = ids,
    priority = priority,
    type = type,
    transaction = transaction.toTransactionPresentation(),
    isRead = isRead,
    actionsType = defineActionsType(),
    date = date)

/**
 * Amount and feeAmount each flatten their optional currency into id, symbol and code, all null
 * when the currency is absent. The status supplies both the state name and the icon.
 */
internal fun Transaction.toTransactionPresentation() =
    TransactionPresentation(
        id = id,
        type = type.name,
        typeId = type.id,
        merchantName = merchantName,
        date = date,
        amount = AmountPresentation(
            amount.value,
            amount.currency?.id,
            amount.currency?.symbol,
            amount.currency?.code
        ),
        feeAmount = AmountPresentation(
            feeAmount.value,
            feeAmount.currency?.id,
            feeAmount.currency?.symbol,
            feeAmount.currency?.code
        ),
        financialType = financialType,
        stateName = status.name,
        statusIcon = status.getIcon()
    )
