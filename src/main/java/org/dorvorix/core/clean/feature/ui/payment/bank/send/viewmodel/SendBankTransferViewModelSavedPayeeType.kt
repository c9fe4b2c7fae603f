/*
 * Builds a lookup from a payment type code to a possibly null PaymentType.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectPaymentTypeByCode

/**
 * The lambda reads state.value each time it runs, so it always uses the latest payment types.
 */
internal fun SendBankTransferViewModel.savedPayeeType(): (String) -> PaymentType? = {
    selectPaymentTypeByCode(this.state.value.paymentTypes, it)
}
