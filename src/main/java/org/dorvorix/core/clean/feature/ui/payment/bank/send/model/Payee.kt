/*
 * Represents a payee record made of names, banking details and an address, and renders it into a
 * selected-item view. The view shows the nickname beside a currency icon looked up from the
 * banking details' currency id. Equality can be checked against an EditPayeeState to see whether
 * an edit changed any compared value.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import androidx.core.content.ContextCompat

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.EditPayeeState
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView
import org.dorvorix.core.databinding.ViewSelectedItemBinding

data class Payee(
    val id: Long,
    val isIndividual: Boolean,
    val firstName: String,
    val lastName: String,
    val fullName: String,
    val nickname: String,
    val bankingDetails: BankingDetails,
    val address: PayeeAddress,
    override val isReadOnly: Boolean,
    val isLoading: Boolean = false,
    val isValid: Boolean,
) : SelectedItemView.State {

    companion object {
        val Empty = Payee(
            id = 0L,
            isIndividual = true,
            firstName = String.empty(),
            lastName = String.empty(),
            fullName = String.empty(),
            nickname = String.empty(),
            bankingDetails = BankingDetails.Empty,
            address = PayeeAddress.Empty,
            isReadOnly = false,
            isValid = true
        )
    }

    /**
     * Computed once at construction from the currency id, so a copy with another currency gets its
     * own lookup, and the Empty payee uses the lookup for id 0.
     */
    val iconRes = currencyIcons.find(bankingDetails.currencyId)

    // Equal to an edit state holding the same values; otherwise identity equality.
    override fun equals(other: Any?) = when (other) {
        is EditPayeeState -> {
            // The fullName, isReadOnly, isLoading and isValid fields are left out, so loading or
            // validation flags alone never make a payee differ from its edit state. Banking
            // details are compared through BankingDetails.equals.
            id == other.id &&
                    isIndividual == other.isIndividual &&
                    firstName == other.firstName.value &&
                    lastName == other.lastName.value &&
                    nickname == other.nickname.value &&
                    bankingDetails.equals(other.bankingDetails) &&
                    address == other.address
        }
        else -> super.equals(other)
    }

    override fun bind(binding: ViewSelectedItemBinding) {
        binding.text.setValue(nickname)
        binding.text.setLeftDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                iconRes
            )
        )
        binding.text.setWidgetErroredState(!isValid)
    }

}
