/*
 * Maps a data-layer DashboardDetailsEntity into the domain Details model, split into merchant,
 * transaction and optional parts. In the merchant and transaction parts, nullable strings fall
 * back to empty, nullable ids to zero, and ISO dates win over plain ones. Card network detection
 * is left to the function the caller passes in.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.dashboard.data.entity.DashboardDetailsEntity
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.OptionalDetails
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.TransactionDetails
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * toCardNetwork is called exactly once per conversion, and its result is stored unchanged in the
 * transaction part.
 */
fun DashboardDetailsEntity.toDetails(toCardNetwork: ((List<String>) -> CardNetwork)): Details {

    // eventDate takes eventDateISO first, then eventDate, then empty. For example, a null ISO
    // value with eventDate set yields eventDate.
    val merchantDetails = MerchantDetails(
            logoUrl = iconURL,
            name = fullName ?: "",
            details = dtails ?: "",
            eventDate = eventDateISO ?: eventDate ?: ""
    )

    // itemDate and every currency name are always empty, and the transaction type id is always 0. The
    // card network is looked up from the details text and the masked PAN, in that order.
    val transactionDetails = TransactionDetails(
            fullName = fullName ?: "",
            id = tranId ?: 0,
            notificationDate = notifyDateISO ?: notifyDate ?: "",
            itemDate = String.empty(),
            itemId = tranItemId ?: 0,
            sentAmount = Amount(trnAmount, Currency(trnCcyId ?: 0, String.empty(), trnCcySymbol ?: "")),
            absoluteAmount = Amount(accAmount, Currency(accCcyId ?: 0, String.empty(), accCcySymbol ?: "")),
            rate = Rate(straight = rate, reversed = rateRev),
            paymentFeeAmount = Amount(trnFeeAmount, Currency(trnFeeCcyId ?: 0, String.empty(), trnFeeCcySymbol ?: "")),
            conversionFeeAmount = Amount(convFeeAmount, Currency(convFeeCcyId ?: 0, String.empty(), convFeeCcySymbol ?: "")),
            notificationTypeName = notifyTypeName ?: "",
            accountName = accountName ?: "",
            maskedPan = maskedPan ?: "",
            cardNetwork = toCardNetwork(listOf(dtails ?: "", maskedPan ?: "")),
            type = TransactionType(0, trnType ?: ""),
            financialType = FinancialType.fromTypeName(finType ?: ""),
            stateId = stateId,
            hasReceipt = showReceipt ?: false
    )

    // Most fields here pass through without null fallbacks, unlike the transaction part.
    // transactionType repeats the id-0 value, and financialType keeps the raw finType text rather
    // than the parsed FinancialType.
    val optionalDetails = OptionalDetails(
            madeBy = madeBy,
            transactionType = TransactionType(0, trnType ?: ""),
            category = category,
            note = note,
            financialType = finType,
            status = status,
            finishDate = finishDate,
            warning = warning
    )

    // Each part is built separately from the same entity, so fullName and trnType appear in more
    // than one part.
    return Details(
            merchant = merchantDetails,
            transaction = transactionDetails,
            optional = optionalDetails
    )

}
