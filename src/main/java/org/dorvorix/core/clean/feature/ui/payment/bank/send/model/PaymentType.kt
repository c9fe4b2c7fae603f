/*
 * Describes a selectable payment type and draws it into a selected-item view. bind writes the
 * name, shows the widget as errored when isValid is false, and sets the left icon from iconRes
 * using the view's context. The nested Code enum holds the rules for each scheme's account number
 * and BIC fields: caption resources, lengths, and whether an address or BIC is required.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView
import org.dorvorix.core.databinding.ViewSelectedItemBinding

data class PaymentType(
    val code: Code,
    val name: String,
    val isCountryEditable: Boolean,
    val isCurrencyEditable: Boolean,
    val defaultCurrencyId: Long,
    val defaultCountryId: Long,
    @DrawableRes val iconRes: Int,
    override val isReadOnly: Boolean = false,
    val isValid: Boolean = true
) : SelectedItemView.State {
    companion object {
        /**
         * Uses Code.NONE and zero default ids, and is editable and valid, so binding it shows no
         * error state.
         */
        val Empty =
            PaymentType(Code.NONE, String.empty(), false, false, 0, 0, R.drawable.ic_currency_other, false, true)
    }

    override fun bind(binding: ViewSelectedItemBinding) {
        binding.text.setValue(name)
        binding.text.setWidgetErroredState(!isValid)
        val drawable = ContextCompat.getDrawable(binding.root.context, iconRes)
        binding.text.setLeftDrawable(drawable)
    }


    enum class Code(@StringRes val accountNumberNameRes: Int,
                    val accountNumberLength: Int,
                    @StringRes val bicNameRes: Int,
                    val bicLength: Int,
                    val isAddressRequired: Boolean,
                    val isBicRequired: Boolean) {
        SEPA(R.string.credential_label_iban_prefix, 42, R.string.credential_label_bic_swift, 12, false, true),
        SWIFT(R.string.account,34, R.string.credential_label_bic_swift, 12, true, true),
        /**
         * Schemes with a BIC length of 0 also have an empty BIC caption and isBicRequired set to
         * false.
         */
        LOCAL_PLN(R.string.nrb_account,32, R.string.empty, 0 , false, false),
        LOCAL_GBP(R.string.account,8, R.string.sort_code, 8, false, true),
        LOCAL_HUF(R.string.account,26, R.string.empty, 0, false, false),
        NONE(R.string.empty,0, R.string.empty, 0, false, false);
        companion object {
            /**
             * Matching ignores case, so "sepa" yields SEPA. An unknown or empty string returns
             * NONE instead of throwing as valueOf would.
             */
            fun byName(code: String): Code = values().firstOrNull { it.name.equals(code, true) } ?: NONE
        }
    }
}
