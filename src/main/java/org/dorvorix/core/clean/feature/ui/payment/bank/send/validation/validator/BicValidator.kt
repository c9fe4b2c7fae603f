/*
 * Validates the BIC/SWIFT field only for SEPA and SWIFT payments, after stripping non-alphanumeric
 * characters. Every other payment type passes, and so does a null state. The error message always
 * comes from the wrapped BIC validator.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankingDetailsState
import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.core.form.validator.impl.BicSwiftValidator
import org.dorvorix.core.utils.StringUtils

class BicValidator : IFormValidator<BankingDetailsState> {
    private val bicSwiftValidator: IFormValidator<CharSequence> by lazy {
        BicSwiftValidator()
    }

    @Synchronized
    override fun validate(value: BankingDetailsState?): Boolean {
        val state = value ?: return true
        // Stripping first lets input with spaces or punctuation be checked as one code.
        val bic = StringUtils.removeNonAlphanumeric(value.bicOrSwift.value)
        return when (state.paymentType.code) {
            PaymentType.Code.SEPA -> bicSwiftValidator.validate(bic)
            PaymentType.Code.SWIFT -> bicSwiftValidator.validate(bic)
            else -> true
        }
    }

    override fun getErrorMessage(): Int =
        bicSwiftValidator.errorMessage
}
