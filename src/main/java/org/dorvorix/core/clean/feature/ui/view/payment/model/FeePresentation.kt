/*
 * Pairs a fee amount with its currency.
 */
package org.dorvorix.core.clean.feature.ui.view.payment.model

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.model.Currency

data class FeePresentation(val amount: Long, val currency: Currency) {
    companion object {
        /**
         * A shared fee with a zero amount and a currency whose code is UNKNOWN.
         */
        val EMPTY: FeePresentation = FeePresentation(0, Currency(CurrencyCode.UNKNOWN))
    }
}
