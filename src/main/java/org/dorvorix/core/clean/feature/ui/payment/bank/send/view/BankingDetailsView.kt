/*
 * Shows the bank-transfer fields of a payee form and sets them up from a State snapshot. Assigning
 * state pushes the payment type, currency, country and text values into the bound child views.
 * When the payment type changes, it also builds new FieldState values for the account-number and
 * BIC/SWIFT inputs. Each FieldState assignment goes through applyState, which swaps the formatter,
 * length, keyboard, caps filter and visibility of the matching input.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType.Code.LOCAL_GBP
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType.Code.LOCAL_HUF
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType.Code.LOCAL_PLN
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType.Code.NONE
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType.Code.SEPA
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType.Code.SWIFT
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.TextMutableState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format.BbanFormattingTextWatcher
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format.IbanFormattingTextWatcher
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format.NrbFormattingTextWatcher
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format.SortCodeTextWatcher
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CurrencyState
import org.dorvorix.core.databinding.ViewPayeeBankingDetailsBankTransferBinding
import org.dorvorix.core.utils.text.InputAwareTextWatcher
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class BankingDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One filter instance is shared by both fields, and the same object is passed to both the add
     * and remove calls in applyState.
     */
    private val allCapsInputFilter = InputFilter.AllCaps()

    val binding = ViewPayeeBankingDetailsBankTransferBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts as State.Empty without running the setter, so nothing reaches the child views until
     * the first assignment.
     */
    var state: State = State.Empty
        set(newState) {
            this.binding.transferType.state = newState.paymentType
            this.binding.regionCredentials.visibility = if (newState.isRegionVisible) View.VISIBLE else View.GONE

            this.binding.bankingCurrency.state = newState.currency
            this.binding.bankingCountry.state = newState.country

            this.binding.accountNumber.setState(newState.accountNumber)

            this.binding.bicOrSwift.setState(newState.bicOrSwift)

            // this.state still holds the previous value here, because field is assigned only at
            // the end. Texts were set above, so the new formatters run on the new text. Field
            // setup, including visibility from isCredentialsVisible, is rebuilt only when the
            // payment type differs by !=.
            if (this.state.paymentType != newState.paymentType) {
                accountNumber = defineAccountNumberState(newState.paymentType.code, newState.isCredentialsVisible)
                bicOrSwift = defineBicState(newState.paymentType.code, newState.isCredentialsVisible)
            }

            this.binding.accountNumber.setReadOnly(newState.isReadOnly)
            this.binding.bicOrSwift.setReadOnly(newState.isReadOnly)

            field = newState
        }

    /**
     * The setter sees the previous configuration as field, which applyState needs in order to
     * detach the old formatter.
     */
    var accountNumber: FieldState = FieldState.empty
        set(state) {
            applyState(binding.accountNumber, field, state)
            field = state
        }

    var bicOrSwift: FieldState = FieldState.empty
        set(state) {
            applyState(binding.bicOrSwift, field, state)
            field = state
        }

    /**
     * Removes the old formatter before adding the new one, so only one listens at a time. It then
     * runs the new formatter once on the text already in the widget, because attaching it alone
     * reacts only to later edits.
     */
    private fun applyState(view: FloatingLabelEditText, old: FieldState, state: FieldState) {
        view.setMaxLength(state.maxLength)
        view.setInputType(state.inputType)

        old.formatter?.let(view::removeTextChangedListener)

        state.formatter?.also { formatter ->
            view.addTextChangedListener(formatter)
            formatter.afterTextChanged(view.inputWidget.text)
        }

        // This runs every time, so switching to a type with isAllCaps false, such as LOCAL_GBP's
        // sort code, removes a caps filter added earlier.
        if (state.isAllCaps) {
            view.addInputFilters(allCapsInputFilter)
        } else {
            view.removeInputFilters(allCapsInputFilter)
        }

        view.visibility = if (state.isVisible) View.VISIBLE else View.GONE
    }

    /**
     * SEPA gets IBAN formatting, LOCAL_PLN gets NRB formatting and LOCAL_HUF gets BBAN formatting,
     * while SWIFT and LOCAL_GBP get none. Local codes use a number keyboard. For example,
     * LOCAL_GBP yields a numeric field capped at its accountNumberLength, with no formatter and
     * caps on.
     */
    private fun defineAccountNumberState(paymentType: PaymentType.Code, isVisible: Boolean) = when (paymentType) {
        SEPA -> FieldState(
            paymentType.accountNumberLength,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            IbanFormattingTextWatcher(),
            true,
            isVisible
        )
        SWIFT -> FieldState(
            paymentType.accountNumberLength,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            null,
            true,
            isVisible
        )
        LOCAL_PLN -> FieldState(
            paymentType.accountNumberLength,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            NrbFormattingTextWatcher(),
            true,
            isVisible
        )
        LOCAL_GBP -> FieldState(
            paymentType.accountNumberLength,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            null,
            true,
            isVisible
        )
        LOCAL_HUF -> FieldState(
            paymentType.accountNumberLength,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            BbanFormattingTextWatcher(),
            true,
            isVisible
        )
        // NONE yields FieldState.empty, which hides the field and drops any formatter.
        NONE -> FieldState.empty
    }

    /**
     * The field is visible only when isBicRequired and isVisible are both true, so a code that
     * doesn't require a BIC keeps it hidden.
     */
    private fun defineBicState(paymentType: PaymentType.Code, isVisible: Boolean) = when (paymentType) {
        SEPA -> FieldState(
            paymentType.bicLength,
            InputType.TYPE_CLASS_TEXT,
            BbanFormattingTextWatcher(),
            true,
            paymentType.isBicRequired && isVisible
        )
        SWIFT -> FieldState(
            paymentType.bicLength,
            InputType.TYPE_CLASS_TEXT,
            null,
            true,
            paymentType.isBicRequired && isVisible
        )
        LOCAL_PLN -> FieldState(
            paymentType.bicLength,
            InputType.TYPE_NULL,
            null,
            true,
            paymentType.isBicRequired && isVisible
        )
        // Sort-code entry uses a phone keypad and SortCodeTextWatcher, and it is the only case
        // with caps off.
        LOCAL_GBP -> FieldState(
            paymentType.bicLength,
            InputType.TYPE_CLASS_PHONE,
            SortCodeTextWatcher(),
            false,
            paymentType.isBicRequired && isVisible
        )
        LOCAL_HUF -> FieldState(
            paymentType.bicLength,
            InputType.TYPE_NULL,
            null,
            true,
            paymentType.isBicRequired && isVisible
        )
        NONE -> FieldState.empty
    }

    /**
     * A null formatter means no formatting. Each call of a define method creates new watcher
     * instances.
     */
    data class FieldState(
        val maxLength: Int,
        val inputType: Int,
        val formatter: InputAwareTextWatcher?,
        val isAllCaps: Boolean,
        val isVisible: Boolean
    ) {

        companion object {
            /**
             * All zero or false: no formatter, caps off, hidden.
             */
            val empty = FieldState(
                0,
                0,
                null,
                false,
                false
            )
        }
    }

    /**
     * Snapshot the view renders.
     */
    interface State {
        val paymentType: PaymentType
        val accountNumber: TextMutableState
        val bicOrSwift: TextMutableState
        val currency: CurrencyState
        val country: Country
        val isRegionVisible: Boolean
        val isCredentialsVisible: Boolean
        val isReadOnly: Boolean

        object Empty : State {
            override val paymentType = PaymentType.Empty
            override val accountNumber = TextMutableState.Empty
            override val bicOrSwift = TextMutableState.Empty
            override val currency = CurrencyState.Empty
            override val country = Country.Empty
            override val isRegionVisible = false
            override val isCredentialsVisible = false
            override val isReadOnly = false
        }
    }
}
