/*
 * Checks the account number in a banking-details state with a validator picked by the payment
 * type's code, then reports that validator's error message. SWIFT and any unlisted code share one
 * fallback validator.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankingDetailsState
import org.dorvorix.core.form.validator.IFormValidator

class AccountNumberValidator :
    IFormValidator<BankingDetailsState> {
    private val sepaValidator: IFormValidator<CharSequence> by lazy {
        SEPAValidator() as IFormValidator<CharSequence>
    }

    private val swiftValidator: IFormValidator<CharSequence> by lazy {
        OtherTransferTypeValidator() as IFormValidator<CharSequence>
    }

    private val gbValidator: IFormValidator<CharSequence> by lazy {
        GBValidator()
    }

    private val nrbValidator: IFormValidator<CharSequence> by lazy {
        NRBValidator()
    }

    private val hufValidator: IFormValidator<CharSequence> by lazy {
        HUFValidator()
    }

    /**
     * Starts as the fallback, so a getErrorMessage call before any validate reports the fallback's
     * message. This initializer also creates the fallback at construction time.
     */
    private var activeValidator: IFormValidator<CharSequence> = swiftValidator

    @Synchronized
    override fun validate(value: BankingDetailsState?): Boolean {
        // A null state passes without choosing a validator.
        if (value == null) return true

        // Stored in a field rather than a local so that getErrorMessage can return the message of
        // the validator that just ran. Read the message after calling validate.
        activeValidator = when (value.paymentType.code) {
            PaymentType.Code.SEPA -> sepaValidator
            PaymentType.Code.SWIFT -> swiftValidator
            PaymentType.Code.LOCAL_PLN -> nrbValidator
            PaymentType.Code.LOCAL_GBP -> gbValidator
            PaymentType.Code.LOCAL_HUF -> hufValidator
            else -> swiftValidator
        }

        return activeValidator.validate(value.accountNumber.value)
    }

    override fun getErrorMessage(): Int =
        activeValidator.errorMessage
}
