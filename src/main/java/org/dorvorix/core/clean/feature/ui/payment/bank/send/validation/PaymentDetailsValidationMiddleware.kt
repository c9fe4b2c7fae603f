/*
 * Checks the payment details when a bank transfer is confirmed, and either lets the confirmation
 * through or replaces it with error actions. A fixed table maps each field id to its label, the
 * value it reads from the state, and its validators. The returned middleware passes every other
 * action on unchanged. On Confirm it validates each field against one state snapshot, and forwards
 * Confirm only if no field fails.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation

import android.util.SparseArray
import org.dorvorix.base.extension.sparseArrayOf
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.BankTransferAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ErrorAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentDetailsAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.ValidationError
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator.EmptyPropertyValidator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator.InsufficientFundsValidator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator.PositiveAmountValidator
import org.dorvorix.core.clean.feature.ui.redux.amount.action.AmountAction
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CompoundAmountState
import org.dorvorix.core.clean.feature.ui.redux.core.TypedStore
import org.dorvorix.core.clean.feature.ui.redux.core.middleware
import org.dorvorix.core.form.validator.impl.NotEmptyValidator

/**
 * Keys into the field table, and the ids passed to validate; the order of checks below does not
 * depend on their values.
 */
private const val DESTINATION_AMOUNT = 1
private const val SOURCE_AMOUNT = 2
private const val PAYEE = 3
private const val NOTE = 4
private const val SOURCE_ACCOUNT = 5

fun paymentDetailsValidationMiddleware(): (TypedStore<BankTransferState, Any>) -> ((Any) -> Any) -> (Any) -> Any {
    // One instance is shared by the payee, note and source account fields.
    val emptyFieldValidator = NotEmptyValidator.getInstance()

    // The two amount entries give their validators the whole details object, and the empty and
    // positive checks select the destination or source amount through a lambda. The insufficient
    // funds check is given Buy for the destination side and Sell for the source side.
    val paymentDetailsFieldList: SparseArray<Field<BankTransferState, *>> = sparseArrayOf(
        DESTINATION_AMOUNT to Field(
            labelProvider = { R.string.default_amount_type },
            property = { details },
            validators = arrayOf(
                EmptyPropertyValidator { amount.destination.amount },
                PositiveAmountValidator { amount.destination.amount },
                InsufficientFundsValidator(ExchangeType.Buy)
            )
        ),
        SOURCE_AMOUNT to Field(
            labelProvider = { R.string.equivalent_amount_type },
            property = { details },
            validators = arrayOf(
                EmptyPropertyValidator { amount.source.amount },
                PositiveAmountValidator { amount.source.amount },
                InsufficientFundsValidator(ExchangeType.Sell)
            )
        ),
        PAYEE to Field(
            labelProvider = { R.string.payee },
            property = { details.payee.fullName },
            validators = arrayOf(emptyFieldValidator)
        ),
        NOTE to Field(
            labelProvider = { R.string.payee_payment_reference },
            property = { details.note.value },
            validators = arrayOf(emptyFieldValidator)
        ),
        SOURCE_ACCOUNT to Field(
            labelProvider = { R.string.payment_source },
            property = { details.sourceAccount.name },
            validators = arrayOf(emptyFieldValidator)
        )
    )

    // Looks up the Field by one of the five constants and delegates to it; the result is null when
    // the field passes.
    fun validate(id: Int, state: BankTransferState): ValidationError? = paymentDetailsFieldList[id].validate(state)

    return middleware<BankTransferState> { store, next, action ->
        if (action !is BankTransferAction.Confirm) {
            return@middleware next(action)
        }
        // The state is read once, so every check sees the same snapshot.
        val state: BankTransferState = store.state.value
        val amountState: CompoundAmountState = state.details.amount
        // Example: source id 0 gives false; source 5 with destination 5 gives false; source 5 with
        // destination 7 gives true.
        val isCrossCurrency: Boolean = with(amountState.source.currency.model.id) {
            this != 0L && this != amountState.destination.currency.model.id
        }
        // The destination amount, payee, note and source account are checked on every Confirm.
        val destinationAmountError: ValidationError? = validate(DESTINATION_AMOUNT, state)
        // The source amount is only checked when the payment converts between currencies
        val sourceAmountError: ValidationError? = if (isCrossCurrency) validate(SOURCE_AMOUNT, state) else null
        val payeeError: ValidationError? = validate(PAYEE, state)
        val noteError: ValidationError? = validate(NOTE, state)
        val sourceAccountError: ValidationError? = validate(SOURCE_ACCOUNT, state)
        // Nulls are dropped, keeping this order; if only payee and note fail, the list holds those
        // two errors.
        val errors: List<ValidationError> = listOfNotNull(
            destinationAmountError,
            sourceAmountError,
            payeeError,
            noteError,
            sourceAccountError
        )
        if (errors.isEmpty()) {
            return@middleware next(action)
        }
        // Each flag is true when its field is valid. The Confirm action itself is not forwarded on
        // this path.
        next(
            PaymentDetailsAction.UpdateErrors(
                AmountAction.UpdateErrors(destinationAmountError == null, sourceAmountError == null),
                payeeError == null,
                noteError == null,
                sourceAccountError == null
            )
        )
        // The full error list is sent after the per-field flags, and the middleware returns this
        // call's result.
        next(ErrorAction.Update(errors))
    }
}
