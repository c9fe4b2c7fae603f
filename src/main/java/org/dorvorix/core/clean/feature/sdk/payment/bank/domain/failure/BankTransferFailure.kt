/*
 * Lists the bank-transfer failures, each a feature failure with a Unit payload except
 * UnknownPaymentStatus, whose payload is the unrecognised status text. The account and currency
 * failures also implement CausedBy, recording the underlying failure and a stack element, either
 * of which may be null.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculatedPaymentDetails

sealed class BankTransferFailure : Failure.FeatureFailure<Unit>(Unit) {

    class DefaultAccountFailure(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        BankTransferFailure(), Failure.CausedBy

    class DefaultCurrencyFailure(override val causedBy: Failure<*>?, override val at: StackTraceElement?) :
        BankTransferFailure(), Failure.CausedBy

    class EmailNotVerified : BankTransferFailure()

    class ExchangeRateChanged(val details: CalculatedPaymentDetails) : BankTransferFailure()

    /**
     * This failure overrides payload to return the status text that was not recognised.
     */
    class UnknownPaymentStatus(val status: String) : BankTransferFailure() {
        override val payload: String
            get() = status
    }

    class CanNotCalculate : BankTransferFailure()
}
