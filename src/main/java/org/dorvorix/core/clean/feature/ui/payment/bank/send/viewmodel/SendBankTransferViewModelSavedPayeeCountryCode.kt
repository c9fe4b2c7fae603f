/*
 * Builds a lookup from country id to a possibly null country code.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCountryCodeById

/**
 * It reads state.value on each call, so it sees the current countries.
 */
internal fun SendBankTransferViewModel.savedPayeeCountryCode(): (Long) -> String? = {
    selectCountryCodeById(this.state.value.countries, it)
}
