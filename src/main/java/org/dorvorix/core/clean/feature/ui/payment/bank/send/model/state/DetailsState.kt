/*
 * Immutable snapshot of the send-payment details form: amount, payee, reason, source account,
 * note, receipt checkbox and a confirm flag. New states are copies of the companion's empty
 * starting value.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CompoundAmountState

data class DetailsState(
        val amount: CompoundAmountState,
        val payee: Payee,
        val reason: Reason,
        val sourceAccount: SourceAccount,
        val note: TextMutableState,
        val needReceipt: CheckMutableState,
        val canConfirm: Boolean
) {

    companion object {
        /**
         * Starting value where every part uses its own Empty value, yet canConfirm already starts
         * true.
         */
        val empty = DetailsState(
                amount = CompoundAmountState.Empty,
                payee = Payee.Empty,
                reason = Reason.Empty,
                sourceAccount = SourceAccount.Empty,
                note = TextMutableState.Empty,
                needReceipt = CheckMutableState.Empty,
                canConfirm = true
        )
    }

}
