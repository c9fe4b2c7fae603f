/*
 * Turns transaction details models into presentation objects for the details screen, and moves a
 * list row's data through fragment arguments. Details.toDetailsPresentation runs the optional,
 * transaction and merchant conversions and wraps the result in a TransactionsEvent.DetailsLoaded.
 * A TransactionPresentation becomes DetailsPageFragmentArgs through toDetailsArgs. Those args
 * later give the ids to load (toTransactionIds) and a presentation built from the args alone, with
 * empty or default values for everything they don't carry. toActionTypesHandlerParams takes
 * transaction and merchant fields from the same Details for the action handlers.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleEmptyActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.OptionalDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionIds
import org.dorvorix.core.clean.feature.ui.topup.card.converter.getIcon
import org.dorvorix.core.clean.feature.ui.transaction.details.fragment.DetailsPageFragmentArgs
import org.dorvorix.core.clean.feature.ui.transaction.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.details.model.OptionalDetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.event.TransactionsEvent
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionPresentation
import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.clean.feature.ui.view.details.optional.CategoryDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.EditableCategoryDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.FinishDateDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.MadeByDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.NoteDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.OptionalDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.StatusDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.WarningDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.model.CategoryPresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.FeePresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation
import org.dorvorix.core.utils.DateUtils
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * The merchant date is parsed with a pattern that has a numeric zone offset, then rewritten by the
 * GMT formatter in the current locale; an empty date stays empty.
 */
fun MerchantDetails.toMerchantDetailsPresentation() =
    MerchantDetailsPresentation(
        avatarUrl = logoUrl,
        name = name,
        details = details,
        eventDate = formatDate(
            eventDate,
            "yyyy-MM-dd'T'HH:mm:ssZ"
        ),
    )

/**
 * Rate holds no currencies, so the caller passes the symbols in; toTransactionDetailsPresentation
 * passes the sent amount's as source and the absolute amount's as destination.
 */
fun Rate.toRatePresentation(
    sourceCurrency: String?,
    destinationCurrency: String?,
) = RatePresentation(
    straight = straight,
    reversed = reversed,
    sourceCurrency = sourceCurrency,
    destinationCurrency = destinationCurrency,
)

/**
 * A missing value becomes 0 and a missing currency gives a null symbol, so a fee with no data
 * still yields a presentation rather than failing.
 */
fun Amount.toFeePresentation() =
    FeePresentation(
        amount = value ?: 0L,
        currency = currency?.symbol,
    )

/**
 * The fee flag comes from the type's name enum, and a missing ecbMarkup becomes an empty string;
 * when the absolute amount has no currency, the icon lookup gets id 0.
 */
fun TransactionDetails.toTransactionDetailsPresentation() =
    TransactionDetailsPresentation(
        cardName = fullName,
        itemId = itemId,
        type = notificationTypeName,
        sentAmount = sentAmount.toString(),
        financialType = financialType,
        transactionType = type,
        isFeeTransaction = type.nameEnum == TransactionType.Name.FEE,
        absoluteAmount = absoluteAmount.toString(),
        accountName = accountName,
        currencyIcon = currencyIcons.find(absoluteAmount.currency?.id
            ?: 0L),
        maskedPan = maskedPan,
        cardNetworkIcon = cardNetwork.getIcon(),
        exchangeRate = rate.toRatePresentation(
            sentAmount.currency?.symbol,
            absoluteAmount.currency?.symbol
        ),
        paymentFee = paymentFeeAmount.toFeePresentation(),
        conversionFee = conversionFeeAmount.toFeePresentation(),
        ecbMarkup = ecbMarkup.orEmpty(),
        hasReceipt = hasReceipt,
    )

/**
 * The list order is fixed: status, finish date, made by, category, note, warning. Each factory is
 * wrapped in its own OptionalDetailsPresentation, so the result always has six entries.
 */
fun OptionalDetails.toOptionalDetailsPresentations(
    categories: List<CategoryPresentation>,
    onCategorySelected: (CategoryPresentation) -> Unit,
    onListOpened: () -> Unit,
): List<OptionalDetailsPresentation> = listOf<OptionalDetailsViewFactory>(
    StatusDetailsViewFactory(status),
    FinishDateDetailsViewFactory(finishDate),
    MadeByDetailsViewFactory(madeBy),
    if (isTransactionCategoryEditable) {
        // Only this branch receives the category list and both callbacks; in the read-only branch
        // they go unused.
        EditableCategoryDetailsViewFactory(categories, category, onCategorySelected, onListOpened)
    } else {
        CategoryDetailsViewFactory(category)
    },
    NoteDetailsViewFactory(note),
    WarningDetailsViewFactory(warning),
)
    .map(::OptionalDetailsPresentation)

/**
 * The callbacks reach only the editable category factory, and only when the optional details mark
 * the category as editable.
 */
fun Details.toDetailsPresentation(
    categories: List<CategoryPresentation>,
    onCategorySelected: (CategoryPresentation) -> Unit,
    onListOpened: () -> Unit,
) = TransactionsEvent.DetailsLoaded(
    DetailsPresentation(
        optionalDetails = optional.toOptionalDetailsPresentations(
            categories,
            onCategorySelected,
            onListOpened,
        ),
        transactionDetails = transaction.toTransactionDetailsPresentation(),
        merchantDetails = merchant.toMerchantDetailsPresentation(),
    )
)

/**
 * The Builder takes its arguments by position, so their order must match its constructor. The date
 * is preformatted with the same GMT formatter that formatDate uses. The financial type travels as
 * its enum name, and a missing currency id becomes 0.
 */
fun TransactionPresentation.toDetailsArgs(accountId: Long): DetailsPageFragmentArgs =
    DetailsPageFragmentArgs.Builder(
        accountId,
        id,
        typeId,
        type,
        merchantName,
        DateUtils.getUniversalGmtTimeZoneDateFormatWithCurrentLocale()
            .doFormat(date),
        type,
        amount.toString(),
        financialType.name,
        amount.currencyId ?: 0L,
    ).build()

/**
 * Only the id and the type id are kept, which is the key for loading the full details.
 */
fun DetailsPageFragmentArgs.toTransactionIds() =
    TransactionIds(
        id = transactionId,
        typeId = typeId,
    )

/**
 * Everything comes from the navigation args. FinancialType.valueOf throws IllegalArgumentException
 * unless the stored name matches a constant exactly; names written by toDetailsArgs come from
 * financialType.name, so they match. transactionType stays EMPTY, but the fee flag is still
 * computed from a TransactionType built from typeId and typeName. The absolute amount shows the
 * args' sentAmount string, and optionalDetails is empty.
 */
fun DetailsPageFragmentArgs.toDetailsPresentation() =
    DetailsPresentation(
        merchantDetails = MerchantDetailsPresentation(
            avatarUrl = null,
            name = merchantName,
            details = String.empty(),
            eventDate = eventDate,
        ),
        transactionDetails = TransactionDetailsPresentation(
            cardName = merchantName,
            itemId = 0L,
            type = transactionType,
            sentAmount = String.empty(),
            financialType = FinancialType.valueOf(financialType),
            transactionType = TransactionType.EMPTY,
            isFeeTransaction = TransactionType(typeId, typeName).nameEnum == TransactionType.Name.FEE,
            absoluteAmount = sentAmount,
            accountName = String.empty(),
            currencyIcon = currencyIcons.find(currencyId),
            maskedPan = String.empty(),
            cardNetworkIcon = CardNetwork.UNKNOWN.getIcon(),
            exchangeRate = RatePresentation.EMPTY,
            paymentFee = FeePresentation.EMPTY,
            conversionFee = FeePresentation.EMPTY,
            ecbMarkup = String.empty(),
            hasReceipt = false,
        ),
        optionalDetails = emptyList(),
    )

fun Category.toCategoryPresentation() =
    CategoryPresentation(
        id = id,
        name = name,
    )

/**
 * The anonymous object implements both Params interfaces, so one value can go to either handler.
 * Its properties are read once, when the object is created, so later changes to the Details do not
 * reach it.
 */
fun Details.toActionTypesHandlerParams(): HandleActionsType.Params =
    object :
        HandleRepeatActionsType.Params,
        HandleEmptyActionsType.Params {
        override val transactionStateId: Long? = transaction.stateId
        override val transactionType: TransactionType = transaction.type
        override val transactionFinancialType: FinancialType = transaction.financialType
        // This is null when the sent amount carries no currency.
        override val transactionCurrencyId: Long? = transaction.sentAmount.currency?.id
        override val merchantDetails: String = merchant.details
    }

/**
 * An empty input returns an empty string without parsing; any other string must match
 * currentFormat for the parse to work.
 */
private fun formatDate(
    date: String,
    currentFormat: String,
): String = if (date.isEmpty()) {
    String.empty()
} else {
    DateUtils.getUniversalGmtTimeZoneDateFormatWithCurrentLocale()
        .doFormat(DateUtils.parseDateFromStringFormat(date, currentFormat))
}
