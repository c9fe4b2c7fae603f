/*
 * Maps each FinancialType to the theme attribute that colors its amount.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.model

import androidx.annotation.AttrRes

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType

@get:AttrRes
val FinancialType.colorAttr: Int get() = when (this) {
    FinancialType.CREDIT -> R.attr.colorAmountCredit
    FinancialType.DEBIT -> R.attr.colorAmountDebit
    FinancialType.NONE -> R.attr.colorOnSurface
}
