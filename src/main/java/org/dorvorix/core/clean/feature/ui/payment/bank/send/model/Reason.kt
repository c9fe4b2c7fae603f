package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView
import org.dorvorix.core.databinding.ViewSelectedItemBinding

/**
 * Selectable reason with id and name. bind writes only the name, so neither id nor isReadOnly
 * changes the view.
 */
data class Reason(val id: Long, val name: String, override val isReadOnly: Boolean = false) : SelectedItemView.State {
    companion object {
        /**
         * Blank reason with id 0.
         */
        val Empty = Reason(0, String.empty())
    }

    override fun bind(binding: ViewSelectedItemBinding) {
        binding.text.setValue(name)
    }
}
