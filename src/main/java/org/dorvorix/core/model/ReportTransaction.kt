package org.dorvorix.core.model

import java.util.Date
import org.dorvorix.core.model.enums.FinancialType
import org.dorvorix.core.model.enums.TransactionStatus

/**
 * One row of the legacy dashboard's transaction report.
 */
class ReportTransaction(
    var id: Long = 0,
    var date: Date? = null,
    var stateName: String? = null,
    var status: TransactionStatus? = null,
    var stringType: String? = null,
    var typeId: Long = 0,
    var currencyAmount: CurrencyAmount? = null,
    var financialType: FinancialType? = null,
    var name: String? = null,
    var feeCurrencyAmount: CurrencyAmount? = null
)
