/*
 * Describes a selectable country and renders it into a selected-item view, showing its name and an
 * error state when it is invalid.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView
import org.dorvorix.core.databinding.ViewSelectedItemBinding

data class Country(
    val id: Long,
    val name: String,
    val code: String,
    override val isReadOnly: Boolean,
    val isValid: Boolean = true
) : SelectedItemView.State {

    companion object {
        /**
         * Read-only placeholder with a zero id and blank name and code; isValid keeps its default
         * of true.
         */
        val Empty = Country(
            id = 0L,
            name = String.empty(),
            code = String.empty(),
            isReadOnly = true
        )
    }

    override fun bind(binding: ViewSelectedItemBinding) {
        binding.text.setValue(name)
        binding.text.setWidgetErroredState(!isValid)
    }

}
