/*
 * Resolves a payment-type code against the payment types of the BankTransferState passed at
 * construction, whereas PayeesPaymentTypeLookup fetches viewModel.state.value on every call.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectPaymentTypeByCode

internal class SelectPayeePaymentTypeLookup(
    private val state: BankTransferState,
) : (String) -> PaymentType {

    override operator fun invoke(code: String): PaymentType = state.paymentTypes.selectPaymentTypeByCode(code)
}
