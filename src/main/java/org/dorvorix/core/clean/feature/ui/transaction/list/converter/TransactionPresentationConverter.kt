/*
 * Converts account-history domain models into presentation models for the transaction list.
 * toTransactionItem dispatches each item by subtype to the extension mappers below and hands
 * banners to an injected BannerConverter. Transactions get a formatted time and a status icon, and
 * tiles get an icon looked up by request type id. Accounts are mapped separately through
 * toAccountPresentation.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.converter

import android.util.LongSparseArray
import java.text.SimpleDateFormat
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionStatus
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.BannerItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TileItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AccountHistoryItemPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AmountPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TilePresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionPresentation
import org.dorvorix.core.utils.DateUtils

/**
 * Empty maps to the shared Empty presentation; any other unlisted subtype throws
 * UnsupportedOperationException.
 */
fun AccountHistoryItem.toTransactionItem(bannerConverter: BannerConverter): AccountHistoryItemPresentation = when (val item = this) {
    is TransactionItem -> item.toTransactionPresentation()
    is TileItem -> item.toTilePresentation()
    is BannerItem -> bannerConverter.map(item)
    is AccountHistoryItem.Empty -> AccountHistoryItemPresentation.Empty
    else -> throw UnsupportedOperationException("Unsupported account's history item")
}

/**
 * Currency is nullable here, so id, symbol and code each become null when an amount has no
 * currency. Status and type are stored by name.
 */
fun TransactionItem.toTransactionPresentation() =
    TransactionPresentation(
        id = id,
        time = timeFormat.format(date),
        date = date,
        status = status.name,
        statusIconResId = getIcon(status),
        type = type.name,
        typeId = type.id,
        amount = AmountPresentation(
            value = amount.value,
            currencyId = amount.currency?.id,
            currencySymbol = amount.currency?.symbol,
            currencyCode = amount.currency?.code
        ),
        financialType = financialType,
        merchantName = merchantName,
        feeAmount = AmountPresentation(
            value = feeAmount.value,
            currencyId = feeAmount.currency?.id,
            currencySymbol = feeAmount.currency?.symbol,
            currencyCode = feeAmount.currency?.code
        )
    )

/**
 * Shows the available balance and passes the currency fields positionally as value, id, symbol,
 * code.
 */
fun Account.toAccountPresentation() = AccountPresentation(
    id = id,
    name = name,
    amount = AmountPresentation(balance.available, currency.id, currency.symbol, currency.code)
)

fun TileItem.toTilePresentation() = TilePresentation(
    id = id,
    name = name,
    icon = tileIcons.get(requestTypeId, R.drawable.ic_tile_update),
    message = message,
    supervisionLinkedId = supervisionLinkedId,
    requestTypeId = requestTypeId
)

// Tile icons keyed by request type id
private val tileIcons = LongSparseArray<Int>().apply {
    put(1100, R.drawable.ic_topup)
    put(850, R.drawable.ic_order_card)
    put(920, R.drawable.ic_link_card)
}

/**
 * A getter, not a stored value, so DateUtils is called again for every converted transaction.
 * HH:mm gives a 24-hour time such as 09:30.
 */
private val timeFormat: SimpleDateFormat
    get() = DateUtils.getGmtTimeZoneDateFormatWithCurrentLocale("HH:mm")

/**
 * The when has no else branch, so a new TransactionStatus subtype fails to compile here until it
 * gets an icon. Unknown and both waiting states share ic_waiting.
 */
private fun getIcon(status: TransactionStatus): Int {
    return when (status) {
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
}
