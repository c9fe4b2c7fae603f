/*
 * Wraps a selected currency as SelectedItemView state. Its bind pushes the currency code, error
 * flag and icon into a ViewSelectedItemBinding.
 */
package org.dorvorix.core.clean.feature.ui.redux.amount.state

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView
import org.dorvorix.core.databinding.ViewSelectedItemBinding

data class CurrencyState(
    val model: Currency,
    override val isReadOnly: Boolean = false,
    val isValid: Boolean = true
) : SelectedItemView.State {

    override fun bind(binding: ViewSelectedItemBinding) {
        binding.text.setValue(model.code)
        // The error look is the inverse of isValid, so an invalid currency shows as errored.
        binding.text.setWidgetErroredState(!isValid)

        // With an empty code, as in Empty, takeIf keeps the generic icon id. Any other code gives
        // null, so the elvis falls back to the model's own iconRes.
        val resIds = R.drawable.ic_currency_other.takeIf {
            model.code.isEmpty()
        } ?: model.iconRes
        // The icon is loaded through the binding root's context, and the nullable result is passed
        // on as is.
        val drawable: Drawable? = ContextCompat.getDrawable(binding.root.context, resIds)

        binding.text.setLeftDrawable(drawable)
    }

    companion object {
        val Empty = CurrencyState(
            model = Currency.Empty,
            isReadOnly = false
        )
    }
}
