/*
 * Declares the closed set of actions for an amount form: a read-only toggle, source and
 * destination amount and currency edits, rate reversal, validation flags, and a calculation that
 * starts, then ends with results or is cancelled.
 */
package org.dorvorix.core.clean.feature.ui.redux.amount.action

import java.util.Locale
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentDetailsAction
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

sealed class AmountAction {

    data class UpdateEditingMode(val isReadOnly: Boolean) : AmountAction()

    data class UpdateSourceAmount(val amount: String) : AmountAction()
    data class UpdateSourceCurrency(val currency: Currency) : AmountAction()
    data class UpdateDestinationCurrency(val currency: Currency) : AmountAction()
    data class UpdateDestinationAmount(val amount: String) : AmountAction()
    object ReverseRate : AmountAction()

    data class UpdateErrors(val isDestinationValid: Boolean, val isSourceValid: Boolean) :
        AmountAction()

    data class StartCalculation(val sourceCurrency: Currency) : AmountAction()

    /**
     * A plain class, not a data class, so two instances compare by identity and both rates are
     * formatted once, when the object is built.
     */
    class EndCalculation(
        val destinationAmount: Long,
        val sourceAmount: Long,
        val feeAmount: Long,
        val feeCurrency: Currency,
        straightRate: Double,
        reversedRate: Double,
        val isEnoughFunds: Boolean,
        val status: String
    ) : AmountAction() {

        // Rates are kept as text with four decimals, always using '.' as separator
        val straightRate: String = String.format(Locale.ENGLISH, RATE_PATTERN, straightRate)
        /**
         * For example, 0.81236 becomes "0.8124", rounded to four places.
         */
        val reversedRate: String = String.format(Locale.ENGLISH, RATE_PATTERN, reversedRate)

        companion object {
            private const val RATE_PATTERN = "%.4f"
        }
    }

    object CancelCalculation : AmountAction()

    override fun toString(): String {
        /**
         * Data subclasses generate their own toString, so this name-only form, such as
         * AmountAction.ReverseRate, appears only for the objects and EndCalculation.
         */
        return "${AmountAction::class.simpleName}.${this::class.simpleName}"
    }
}
