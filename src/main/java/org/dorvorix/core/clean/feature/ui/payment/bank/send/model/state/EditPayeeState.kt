/*
 * Holds the payee editor's state: the individual flag, name and nickname fields, banking details,
 * address and loading and saving flags. isNew tells a fresh payee from a stored one by its id, and
 * the companion's empty value is the fresh form.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PayeeAddress

data class EditPayeeState(
        val id: Long,
        val isIndividual: Boolean,
        val firstName: TextMutableState,
        val lastName: TextMutableState,
        val nickname: TextMutableState,
        val bankingDetails: BankingDetailsState,
        val address: PayeeAddress,
        val isAddressRequired: Boolean,
        val isLoading: Boolean,
        val isSavingPayee: Boolean
) {

    /**
     * An id of 0, as set in empty, marks a payee not yet saved; any other id counts as existing.
     */
    fun isNew(): Boolean = id == 0L

    companion object {
        /**
         * Each name field pairs a caption resource id with String.empty() text.
         */
        val empty = EditPayeeState(
                id = 0L,
                isIndividual = true,
                firstName = TextMutableState(R.string.name_caption, String.empty()),
                lastName = TextMutableState(R.string.surname_caption, String.empty()),
                nickname = TextMutableState(R.string.nick_name, String.empty()),
                bankingDetails = BankingDetailsState.Empty,
                address = PayeeAddress.Empty,
                isAddressRequired = false,
                isLoading = false,
                isSavingPayee = false
        )
    }
}
