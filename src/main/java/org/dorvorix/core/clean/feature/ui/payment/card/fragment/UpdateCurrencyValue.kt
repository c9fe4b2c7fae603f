/*
 * Logs a currency value, then updates the fragment's currency, using a Currency with the UNKNOWN
 * code when the value is null.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.model.Currency

private suspend fun ConfirmCardTransferFragment.updateCurrencyValue(
    value: Any?, currencyObserver: LogObserver<Any?>
) {
    currencyObserver.onChanged(value)
    // A non-null value that is not a Currency throws.
    updateCurrency(value as Currency? ?: Currency(CurrencyCode.UNKNOWN))
}
