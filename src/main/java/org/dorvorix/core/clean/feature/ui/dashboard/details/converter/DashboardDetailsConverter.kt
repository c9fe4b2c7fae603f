/*
 * Extension functions that turn dashboard transaction-details domain models into the presentation
 * models the details screen draws. toDetailsPresentation is the entry point: it builds the
 * merchant, transaction and optional-detail parts, and the category list and the two callbacks it
 * receives reach only the editable category row. toActionTypesHandlerParams maps the same Details
 * to the parameters used by the action-type handlers. Merchant event dates are parsed with a fixed
 * pattern and reformatted with a GMT, current-locale formatter.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.HandleEmptyActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.OptionalDetails
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.TransactionDetails
import org.dorvorix.core.clean.feature.ui.dashboard.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.dashboard.details.model.OptionalDetailsPresentation
import org.dorvorix.core.clean.feature.ui.topup.card.converter.getIcon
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

/**
 * An empty eventDate becomes an empty string; any other value is parsed with the merchant
 * timestamp pattern before it is reformatted.
 */
fun MerchantDetails.toMerchantDetailsPresentation() =
    MerchantDetailsPresentation(
        avatarUrl = logoUrl,
        name = name,
        details = details,
        eventDate = formatDate(eventDate, DASHBOARD_DETAILS_MERCHANT_TIMESTAMP_DATE_FORMAT_FORMAT)
    )

fun Rate.toRatePresentation(
    sourceCurrency: String?,
    destinationCurrency: String?
): RatePresentation {
    return RatePresentation(
        straight = straight,
        reversed = reversed,
        sourceCurrency = sourceCurrency,
        destinationCurrency = destinationCurrency
    )
}

/**
 * A missing value becomes 0 and a missing currency gives a null symbol, so a fee can always be
 * built.
 */
fun Amount.toFeePresentation() =
    FeePresentation(amount = value ?: 0L, currency = currency?.symbol)

/**
 * The currency icon is looked up by the absolute amount's currency id, with 0 when there is no
 * currency. The rate shows the sent currency as source and the absolute currency as destination.
 * isFeeTransaction is true only for the FEE type name, and ecbMarkup is always empty.
 */
fun TransactionDetails.toTransactionDetailsPresentation(): TransactionDetailsPresentation =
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
        currencyIcon = currencyIcons.find(absoluteAmount.currency?.id ?: 0L),
        maskedPan = maskedPan,
        cardNetworkIcon = cardNetwork.getIcon(),
        exchangeRate = rate.toRatePresentation(sentAmount.currency?.symbol, absoluteAmount.currency?.symbol),
        paymentFee = paymentFeeAmount.toFeePresentation(),
        conversionFee = conversionFeeAmount.toFeePresentation(),
        ecbMarkup = String.empty(),
        hasReceipt = hasReceipt
    )

/**
 * Always yields six rows in this order: status, finish date, made by, category, note and warning,
 * each factory wrapped in an OptionalDetailsPresentation.
 */
fun OptionalDetails.toOptionalDetailsPresentations(
    categories: List<CategoryPresentation>,
    onCategorySelected: (CategoryPresentation) -> Unit,
    onListOpened: () -> Unit
): List<OptionalDetailsPresentation> =
    listOf<OptionalDetailsViewFactory>(
        StatusDetailsViewFactory(status),
        FinishDateDetailsViewFactory(finishDate),
        MadeByDetailsViewFactory(madeBy),
        if (isTransactionCategoryEditable()) {
            // Only the editable category row receives the category list and the callbacks; when
            // the category is not editable they are unused.
            EditableCategoryDetailsViewFactory(categories, category, onCategorySelected, onListOpened)
        } else CategoryDetailsViewFactory(category),
        NoteDetailsViewFactory(note),
        WarningDetailsViewFactory(warning)
    ).map(::OptionalDetailsPresentation)

fun Details.toDetailsPresentation(
    categories: List<CategoryPresentation>,
    onCategorySelected: (CategoryPresentation) -> Unit,
    onListOpened: () -> Unit
): DetailsPresentation =
    DetailsPresentation(
        merchantDetails = merchant.toMerchantDetailsPresentation(),
        transactionDetails = transaction.toTransactionDetailsPresentation(),
        optionalDetails = optional.toOptionalDetailsPresentations(
            categories,
            onCategorySelected,
            onListOpened
        )
    )

/**
 * Keeps only the id and name of the category.
 */
fun Category.toCategoryPresentation() = CategoryPresentation(id, name)

/**
 * One anonymous object implements both the repeat and the empty params interfaces, so the same
 * value can be given to either handler. Its properties are read from Details once, when the object
 * is created.
 */
fun Details.toActionTypesHandlerParams(): HandleActionsType.Params = object :
    HandleRepeatActionsType.Params, HandleEmptyActionsType.Params {
    override val transactionStateId = transaction.stateId
    override val transactionType = transaction.type
    override val transactionFinancialType = transaction.financialType
    // Null when the sent amount has no currency.
    override val transactionCurrencyId = transaction.sentAmount.currency?.id
    override val merchantDetails = merchant.details
}

// An empty date gives an empty timestamp instead of being parsed
private fun formatDate(date: String, pattern: String): String =
    if (date.isEmpty()) String.empty()
    else DateUtils.getUniversalGmtTimeZoneDateFormatWithCurrentLocale()
        .doFormat(DateUtils.parseDateFromStringFormat(date, pattern))

/**
 * The merchant timestamp is expected as a date and a time joined by a literal T, followed by a
 * zone offset.
 */
private const val DASHBOARD_DETAILS_MERCHANT_TIMESTAMP_DATE_FORMAT_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
