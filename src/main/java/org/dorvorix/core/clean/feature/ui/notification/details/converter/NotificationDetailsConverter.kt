/*
 * Turns notification domain models into presentation models for the details screens, and packs and
 * unpacks the navigation arguments that carry a notification between pages. A list item becomes
 * fragment arguments through the toDetailsArgs, toMessageArgs or toAspspArgs functions. A details
 * page then rebuilds a partly filled DetailsPresentation from those arguments, so it can show
 * something before the full Details arrive. Once Details are loaded, toDetailsPresentation
 * combines the merchant, transaction and optional-section converters with a suspend callback that
 * picks the action type. Event dates are parsed with the ISO pattern and reformatted in GMT with
 * the current locale, and empty dates stay empty.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleAvailableActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleTransactionTypeActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.OptionalDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.TransactionDetails
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.AspspAuthPageFragmentArgs
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.DetailsPageFragmentArgs
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.MessagePageFragmentArgs
import org.dorvorix.core.clean.feature.ui.notification.details.model.AspspAuthenticationDetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.details.model.OptionalDetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.topup.card.converter.getIcon
import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.clean.feature.ui.view.details.optional.CategoryDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.EditableCategoryDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.FinishDateDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.HintDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.MadeByDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.NoteDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.StatusDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.WarningDetailsViewFactory
import org.dorvorix.core.clean.feature.ui.view.details.optional.model.CategoryPresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.FeePresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation
import org.dorvorix.core.utils.DateUtils
import org.dorvorix.paymentcard.domain.model.CardNetwork

// Format of the event dates delivered with notification details
private const val NOTIFICATION_DATE_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ssZ"

/**
 * Suspends only because defineActionsType does. Named arguments are evaluated in the order
 * written, so the callback runs after the three sections are converted. It receives the whole
 * Details object, not the converted parts.
 */
suspend fun Details.toDetailsPresentation(
    categories: List<CategoryPresentation>,
    onCategorySelected: (CategoryPresentation) -> Unit,
    onListOpened: () -> Unit,
    defineActionsType: suspend (Details) -> ActionsType
) = DetailsPresentation(
    merchantDetails = merchant.toMerchantDetailsPresentation(),
    transactionDetails = transaction.toTransactionDetailsPresentation(),
    optionalDetails = optional.toOptionalDetailsPresentations(
        categories,
        onCategorySelected,
        onListOpened
    ),
    actionType = defineActionsType(this)
)

/**
 * The control code comes from the optional hint, and a missing hint becomes an empty string. The
 * message reuses the merchant details text.
 */
fun Details.toAspspAuthenticationDetailsPresentation() =
    AspspAuthenticationDetailsPresentation(
        message = merchant.details,
        dateTime = merchant.eventDate.formatDate(NOTIFICATION_DATE_FORMAT_ISO),
        controlCode = optional.hint.orEmpty()
    )

/**
 * The builder takes positional arguments, so their order must match its parameter list exactly.
 * The date is formatted here so the details page can show it straight away. The financial type and
 * actions type go in as enum names so the reverse conversion can restore them with valueOf, and a
 * missing currency id is sent as 0.
 */
fun NotificationPresentation.toDetailsArgs() = DetailsPageFragmentArgs.Builder(
    ids.typeId,
    ids.notifyId,
    ids.detailsReference,
    isRead,
    transaction.merchantName,
    DateUtils.getUniversalGmtTimeZoneDateFormatWithCurrentLocale().doFormat(date),
    transaction.type,
    transaction.amount.toString(),
    transaction.financialType.name,
    transaction.typeId,
    transaction.type,
    transaction.amount.currencyId ?: 0,
    actionsType.name,
).build()

/**
 * Passes only the notification type and the merchant name, which is all the message page receives.
 */
fun NotificationPresentation.toMessageArgs() = MessagePageFragmentArgs.Builder(type, transaction.merchantName).build()

/**
 * Carries the ids and read flag only. The authentication content itself is loaded later through
 * the ids.
 */
fun NotificationPresentation.toAspspArgs() = AspspAuthPageFragmentArgs.Builder(
    ids.notifyId,
    ids.typeId,
    ids.detailsReference,
    isRead
).build()

/**
 * Returns an untyped array, so callers must read it by position: 0 is the NotificationIds, 1 is
 * the provisional DetailsPresentation and 2 is the read flag. Fields the arguments do not carry
 * are set to empty strings, EMPTY constants, 0 or an unknown card network. Both valueOf calls
 * throw IllegalArgumentException if the stored name matches no constant.
 */
fun DetailsPageFragmentArgs.toDetailsPresentation() = arrayOf(
    NotificationIds(
        typeId,
        notifyId,
        detailsReference
    ),
    DetailsPresentation(
        merchantDetails = MerchantDetailsPresentation(
            avatarUrl = null,
            name = merchantName,
            details = String.empty(),
            eventDate = eventDate
        ),
        transactionDetails = TransactionDetailsPresentation(
            cardName = merchantName,
            itemId = 0L,
            type = transactionType,
            sentAmount = sentAmount,
            financialType = FinancialType.valueOf(
                financialType
            ),
            transactionType = TransactionType.EMPTY,
            isFeeTransaction = TransactionType(
                transactionTypeId,
                transactionTypeName
            ).nameEnum == TransactionType.Name.FEE,
            absoluteAmount = String.empty(),
            accountName = String.empty(),
            currencyIcon = currencyIcons.find(
                currencyId
            ),
            maskedPan = String.empty(),
            cardNetworkIcon = CardNetwork.UNKNOWN.getIcon(),
            exchangeRate = RatePresentation.EMPTY,
            paymentFee = FeePresentation.EMPTY,
            conversionFee = FeePresentation.EMPTY,
            ecbMarkup = String.empty(),
            hasReceipt = false
        ),
        optionalDetails = emptyList(),
        actionType = ActionsType.valueOf(actionType)
    ),
    isRead
)

/**
 * Uses the same positional array as the details page, but with only two elements: ids at 0 and the
 * read flag at 1.
 */
fun AspspAuthPageFragmentArgs.toAspspAuthenticationPresentation() = arrayOf(
    NotificationIds(
        typeId,
        notifyId,
        detailsReference
    ),
    isRead
)

/**
 * An empty event date stays empty instead of being parsed.
 */
fun MerchantDetails.toMerchantDetailsPresentation() = MerchantDetailsPresentation(
    avatarUrl = logoUrl,
    name = name,
    details = details,
    eventDate = eventDate.formatDate(NOTIFICATION_DATE_FORMAT_ISO)
)

/**
 * The currency icon is looked up by the absolute amount's currency id, and 0 is used when there is
 * no currency. The exchange rate labels the sent amount's symbol as source and the absolute
 * amount's symbol as destination. hasReceipt is always false from this converter.
 */
fun TransactionDetails.toTransactionDetailsPresentation() = TransactionDetailsPresentation(
    cardName = fullName,
    itemId = itemId,
    type = notificationTypeName,
    sentAmount = sentAmount.toString(),

    financialType = financialType,
    transactionType = type,
    isFeeTransaction = type.nameEnum == TransactionType.Name.FEE,
    absoluteAmount = absoluteAmount.toString(),
    accountName = accountName,
    currencyIcon = currencyIcons.find(
        absoluteAmount.currency?.id ?: 0L
    ),
    maskedPan = maskedPan,
    cardNetworkIcon = cardNetwork.getIcon(),
    exchangeRate = rate.toRatePresentation(
        sentAmount.currency?.symbol,
        absoluteAmount.currency?.symbol
    ),
    paymentFee = paymentFeeAmount.toFeePresentation(),
    conversionFee = conversionFeeAmount.toFeePresentation(),
    ecbMarkup = ecbMarkup.orEmpty(),
    hasReceipt = false
)

/**
 * Arguments are positional: straight rate, reversed rate, source symbol, destination symbol.
 * Either symbol may be null.
 */
fun Rate.toRatePresentation(
    sourceCurrency: String?,
    destinationCurrency: String?
) = RatePresentation(
    straight,
    reversed,
    sourceCurrency,
    destinationCurrency
)

/**
 * A null value becomes 0, and the symbol is null when the amount has no currency.
 */
fun Amount.toFeePresentation() = FeePresentation(
    value ?: 0,
    currency?.symbol
)

/**
 * Always produces seven entries in this fixed order, each factory wrapped in its own presentation.
 * Only the category slot varies: the editable factory also receives the category list and both
 * callbacks.
 */
fun OptionalDetails.toOptionalDetailsPresentations(
    categories: List<CategoryPresentation>,
    onCategorySelected: (CategoryPresentation) -> Unit,
    onListOpened: () -> Unit
) = listOf(
    StatusDetailsViewFactory(status),
    FinishDateDetailsViewFactory(finishDate),
    MadeByDetailsViewFactory(madeBy),
    if (isTransactionCategoryEditable())
        EditableCategoryDetailsViewFactory(categories, category, onCategorySelected, onListOpened)
    else
        CategoryDetailsViewFactory(category),
    NoteDetailsViewFactory(note),
    WarningDetailsViewFactory(warning),
    HintDetailsViewFactory(hint)
).map { OptionalDetailsPresentation(factory = it) }

/**
 * One anonymous object implements all three handler parameter interfaces, so a single instance can
 * be passed to each handler. Property initializers run once, so the values are a snapshot of this
 * Details at call time.
 */
fun Details.toActionTypesHandlerParams(): HandleActionsType.Params = object :
    HandleAvailableActionsType.Params,
    HandleTransactionTypeActionsType.Params,
    HandleRepeatActionsType.Params {
    // The qualified receiver is needed because inside the object a bare availableActions would
    // refer to this overriding property, not to the Details field.
    override val availableActions: String = this@toActionTypesHandlerParams.availableActions
    override val transactionStateId = transaction.stateId
    override val transactionType = transaction.type
    override val transactionFinancialType = transaction.financialType
    // Null when the sent amount has no currency.
    override val transactionCurrencyId = transaction.sentAmount.currency?.id
    override val merchantDetails: String = merchant.details
}

/**
 * Copies only the id and name.
 */
fun Category.toCategoryPresentation() = CategoryPresentation(
    id = id,
    name = name
)

/**
 * The empty check skips parsing, so an empty source returns an empty string. Any other value is
 * parsed with the given pattern and then formatted in GMT with the current locale.
 */
private fun String.formatDate(pattern: String) =
    if (isEmpty()) ""
    else DateUtils.getUniversalGmtTimeZoneDateFormatWithCurrentLocale().doFormat(
        date = DateUtils.parseDateFromStringFormat(
            source = this,
            format = pattern
        )
    )
