/*
 * Describes one account a transfer can be paid from, and draws it into the shared selected-item
 * view. bind writes the name, text style, balance-tinted label colour, icon and error flag into
 * the binding's text widget.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

import org.dorvorix.base.extension.not
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView
import org.dorvorix.core.databinding.ViewSelectedItemBinding

data class SourceAccount(
    val id: Long,
    val name: String,
    val currencyId: Long,
    val style: Int,
    val balance: Balance,
    val iconRes: Int,
    val isEnoughFunds: Boolean,
    override val isReadOnly: Boolean = false,
    val isValid: Boolean = true,
    val isVerified: Boolean = false,
) : SelectedItemView.State {

    override fun bind(binding: ViewSelectedItemBinding) {
        binding.text.setValue(name)
        binding.text.setInputWidgetTextStyle(style)
        // The enum holds a theme attribute id, not a colour, so it is resolved against the view's
        // context here.
        binding.text.setLabelTextColor(binding.root.context.getAttributeColor(balance.colorAttr))
        binding.text.setLeftDrawable(ContextCompat.getDrawable(binding.root.context, iconRes))

        // Switches the errored state on for an invalid account and off otherwise.
        binding.text.setWidgetErroredState(not(isValid))
    }

    companion object {
        /**
         * Zero ids, an empty name, a neutral balance and the generic currency icon, with the
         * remaining flags at their defaults, so Empty is valid and not read-only.
         */
        val Empty = SourceAccount(0L, String.empty(), 0L, 0, Balance.NEUTRAL, R.drawable.ic_currency_other, true)
    }

    enum class Balance(@AttrRes val colorAttr: Int) {
        POSITIVE(R.attr.colorAmountCredit),
        NEGATIVE(R.attr.colorAmountDebit),
        NEUTRAL(R.attr.colorOnSurface),
    }
}
