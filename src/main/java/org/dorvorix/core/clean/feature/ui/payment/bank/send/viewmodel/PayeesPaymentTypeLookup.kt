/*
 * Resolves a payment-type code to its PaymentType against viewModel.state.value as read at each
 * invocation, not as it was when the lookup was created.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectPaymentTypeByCode

internal class PayeesPaymentTypeLookup(
    private val viewModel: SendBankTransferViewModel,
) : (String) -> PaymentType {

    override operator fun invoke(paymentType: String): PaymentType
        = viewModel.state.value.paymentTypes.selectPaymentTypeByCode(paymentType)
}
