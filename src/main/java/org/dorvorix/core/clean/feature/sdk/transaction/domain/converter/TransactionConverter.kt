/*
 * Converts transaction, account and tile data between data-layer entities and domain models.
 * Network entities become TransactionItem and Account values, cache entities map to and from
 * TransactionItem, and a details entity becomes a merchant, transaction and optional-details
 * bundle. Missing values get defaults here (0, "", false, EMPTY constants or emptyDate()), so
 * callers receive non-null domain fields. The functions share no state. The only dependency
 * between them is that toTransactionCacheEntities and toTransactions must agree on the cache
 * entity's field order.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.converter

import java.text.SimpleDateFormat
import java.util.Date

import org.dorvorix.base.extension.emptyDate
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountBalance
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionStatus
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.AccountTransactionsEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.SimplifiedAccountEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionCacheEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionDetailsEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionNetworkEntity
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.OptionalDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TileItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem
import org.dorvorix.core.utils.DateUtils
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * Converts transaction data between [Account]/[TransactionItem] domain types and their corresponding
 * network / cache entities.
 */

fun AccountTransactionsEntity.toAccountTransactions(): Pair<Account, List<TransactionItem>> {
    // A missing account becomes Account.EMPTY, so the first element of the returned pair is never
    // null.
    val account = account?.toAccount() ?: Account.EMPTY
    // A null history list yields an empty list rather than null. Each entry goes through
    // toTransaction, so a badly formatted date in any entry makes the whole call throw.
    val transactions = accountHistoryList?.map { it.toTransaction() } ?: listOf()
    return account to transactions
}

/**
 * Null ids fall back to 0 and null names to "". A present itemDateISO is parsed with
 * getDateFormat(), which throws ParseException if the text does not match the pattern. A null
 * itemDateISO gives emptyDate().
 */
fun TransactionNetworkEntity.toTransaction() = TransactionItem(
    id = id ?: 0,
    amount = Amount(amount, Currency.from(ccyId ?: 0, symbol = ccySymbol)),
    feeAmount = Amount(feeAmount, Currency.from(feeCcyId ?: 0, symbol = feeCcySymbol)),
    type = TransactionType(typeId ?: 0, typeName ?: ""),
    financialType = FinancialType.fromTypeName(finType),
    status = TransactionStatus.fromId(stateId, stateName ?: ""),
    merchantName = fullName ?: "",
    date = itemDateISO?.let { getDateFormat().parse(it) } ?: emptyDate()
)

/**
 * Each call asks DateUtils for a formatter, so no formatter instance is shared across conversions.
 */
private fun getDateFormat(): SimpleDateFormat {
    // The trailing Z accepts a numeric offset such as +0200. The parsed instant therefore comes
    // from the string's own offset, not the formatter's zone.
    return DateUtils.getGmtTimeZoneDateFormatWithCurrentLocale("yyyy-MM-dd'T'HH:mm:ssZ")
}

/**
 * The unnamed third argument is always 0. Nullable flags default to false; isSupervised == true
 * gives the same result. State resolution is left to Account.State.fromName, which receives the
 * possibly-null name.
 */
fun SimplifiedAccountEntity.toAccount() = Account(
    id = accountId ?: 0,
    name = accountName ?: "",
    0,
    currency = Currency.from(ccyId ?: 0),
    balance = AccountBalance(
        balance ?: 0, availableBalance ?: 0, blocked ?: 0
    ),
    plasticCard = plasticCard ?: PaymentCard.EMPTY,
    virtualCard = virtualCard ?: PaymentCard.EMPTY,
    state = Account.State.fromName(state),
    isOwn = own ?: false,
    isShared = shared ?: false,
    isMyShared = isMyShared ?: false,
    isMain = main ?: false,
    isDefault = isDefault ?: false,
    isSupervised = isSupervised == true
)

/**
 * Currency ids default to 0 when the cache holds null. The date is rebuilt from the stored epoch
 * milliseconds, the inverse of toTransactionCacheEntities.
 */
fun List<TransactionCacheEntity>.toTransactions() = map {
    TransactionItem(
        id = it.id,
        amount = Amount(
            it.amount,
            Currency.from(it.currencyId ?: 0, symbol = it.currencySymbol)
        ),
        feeAmount = Amount(
            it.feeAmount,
            Currency.from(it.feeCurrencyId ?: 0, symbol = it.feeCurrencySymbol)
        ),
        type = TransactionType(it.typeId, it.type),
        financialType = FinancialType.fromTypeName(it.financialType),
        status = TransactionStatus.fromId(it.stateId, it.stateName),
        merchantName = it.merchantName,
        date = Date(it.date)
    )
}

/**
 * Arguments are positional, so this order must match the TransactionCacheEntity constructor and
 * what toTransactions reads. A null currency stores a null id and symbol. Reloading that row gives
 * Currency.from(0, symbol = null), not the original null currency.
 */
fun List<TransactionItem>.toTransactionCacheEntities() = map {
    TransactionCacheEntity(
        it.id,
        it.amount.value,
        it.amount.currency?.id,
        it.amount.currency?.symbol,
        it.feeAmount.value,
        it.feeAmount.currency?.id,
        it.feeAmount.currency?.symbol,
        it.type.id,
        it.type.name,
        it.financialType.type,
        it.status.id,
        it.status.name,
        it.merchantName,
        it.date.time
    )
}

/**
 * The merchant event date prefers eventDateISO, then eventDate, then "". fullName feeds both the
 * merchant name and the transaction fullName. The caller's toCardNetwork receives the details text
 * and the masked PAN, each "" when null. Both TransactionType values use id 0 because the entity
 * supplies only a type name. urlProductPage is always empty here.
 */
fun TransactionDetailsEntity.toDetails(toCardNetwork: (List<String>) -> CardNetwork) = Details(
    merchant = MerchantDetails(
        logoUrl = iconURL,
        name = fullName ?: "",
        details = dtails ?: "",
        eventDate = eventDateISO ?: eventDate ?: ""
    ),
    transaction = TransactionDetails(
        fullName = fullName ?: "",
        0,
        itemDate = itemDateISO ?: "",
        itemId = tranItemId ?: 0,
        sentAmount = Amount(
            value = trnAmount,
            currency = Currency.from(trnCcyId ?: 0, symbol = trnCcySymbol)
        ),
        absoluteAmount = Amount(
            value = accAmount,
            currency = Currency.from(accCcyId ?: 0, symbol = accCcySymbol)
        ),
        rate = Rate(
            straight = rate,
            reversed = rateRev
        ),
        paymentFeeAmount = Amount(
            value = trnFeeAmount,
            currency = Currency.from(trnFeeCcyId ?: 0, symbol = trnFeeCcySymbol)
        ),
        conversionFeeAmount = Amount(
            value = convFeeAmount,
            currency = Currency.from(convFeeCcyId ?: 0, symbol = convFeeCcySymbol)
        ),
        notificationTypeName = notifyTypeName ?: "",
        accountName = accountName ?: "",
        maskedPan = maskedPan ?: "",
        cardNetwork = toCardNetwork(listOf(dtails ?: "", maskedPan ?: "")),
        type = TransactionType(0, trnType ?: ""),
        financialType = FinancialType.fromTypeName(finType ?: ""),
        stateId = stateId,
        ecbMarkup = ecbMarkup ?: "",
        hasReceipt = showReceipt ?: false
    ),
    optional = OptionalDetails(
        madeBy = madeBy,
        transactionType = TransactionType(0, trnType ?: ""),
        category = category,
        note = note,
        financialType = finType,
        status = status,
        finishDate = finishDate,
        warning = warning
    ),
    urlProductPage = String.empty()
)

/**
 * Copies each tile field unchanged into the transaction-layer TileItem.
 */
fun Tile.toTileItem() = TileItem(
    id = id,
    blockingStatus = blockingStatus,
    isRead = isRead,
    name = name,
    message = message,
    supervisionLinkedId = supervisionLinkedId,
    priority = priority,
    requestTypeId = requestTypeId
)
