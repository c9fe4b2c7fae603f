/*
 * Maps transactions between layers: a domain TransactionItem becomes a ReportTransaction, and a
 * ReportTransaction becomes the TransactionPresentation that a dashboard row shows. Nullable
 * report fields fall back to empty strings, emptyDate(), CurrencyAmount.empty(),
 * FinancialType.NONE or the UNKNOWN status, so presentations carry no nulls for them. The status
 * picks a drawable from statusIcons, and the time text is formatted as HH:mm in GMT.
 * FinancialType.valueOf throws if the domain type's name has no matching FinancialType constant.
 */
package org.dorvorix.core.activity.dashboard.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.emptyDate
import org.dorvorix.core.R
import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem
import org.dorvorix.core.model.CurrencyAmount
import org.dorvorix.core.model.ReportTransaction
import org.dorvorix.core.model.enums.FinancialType
import org.dorvorix.core.model.enums.TransactionStatus
import org.dorvorix.core.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.EnumMap

/**
 * The lookup in toTransactionPresentation uses !!, so a status missing from this map throws; both
 * waiting states and UNKNOWN share the waiting icon.
 */
@Suppress("NestedBlockDepth")
val statusIcons = EnumMap<TransactionStatus, Int>(
    TransactionStatus::class.java
).apply {
    put(TransactionStatus.WAITING_ACCEPTANCE, R.drawable.ic_waiting)
    put(TransactionStatus.WAITING_OTHER_SIDE, R.drawable.ic_waiting)
    put(TransactionStatus.DONE, R.drawable.ic_done)
    put(TransactionStatus.CANCELLED, R.drawable.ic_canceled)
    put(TransactionStatus.REVERSING, R.drawable.ic_reversing)
    put(TransactionStatus.REVERSED, R.drawable.ic_reversed)
    put(TransactionStatus.ERROR, R.drawable.ic_error)
    put(TransactionStatus.PROCESSING, R.drawable.ic_processing)
    put(TransactionStatus.UNKNOWN, R.drawable.ic_waiting)
}

/**
 * Because this is a getter, each access builds a new SimpleDateFormat, so no instance is shared
 * between threads.
 */
private val timeFormat: SimpleDateFormat
    get() = DateUtils.getGmtTimeZoneDateFormatWithCurrentLocale("HH:mm")

fun ReportTransaction.toTransactionPresentation() =
    TransactionPresentation(
        id,
        timeFormat.format(date ?: emptyDate()),
        date ?: emptyDate(),
        stateName ?: "",
        statusIcons[status ?: TransactionStatus.UNKNOWN]!!,
        stringType ?: "",
        typeId,
        currencyAmount ?: CurrencyAmount.empty(),
        financialType ?: FinancialType.NONE,
        name ?: "",
        feeCurrencyAmount ?: CurrencyAmount.empty(),
        String.empty(),
    )

/**
 * The dashboard's row of an account history transaction; an amount without a currency is empty.
 */
fun TransactionItem.toReportTransaction() =
    ReportTransaction(
        id = id,
        date = date,
        stateName = status.name,
        status = TransactionStatus.findByStateId(status.id),
        stringType = type.name,
        typeId = type.id,
        currencyAmount = amount.toCurrencyAmount(),
        financialType = FinancialType.valueOf(financialType.name),
        name = merchantName,
        feeCurrencyAmount = feeAmount.toCurrencyAmount()
    )

/**
 * With no currency the result is an empty amount whatever the value; a currency with a null value
 * gives amount 0.
 */
private fun Amount.toCurrencyAmount() =
    currency?.let { CurrencyAmount(value ?: 0, it.toOldCurrency()) } ?: CurrencyAmount.empty()
