/*
 * bind asks the payment type's factory for this item's fields and fills the header. It then
 * rebuilds the field rows in ascending key order, wiring each row and the share button to the
 * given callbacks. expand only toggles the details layout. Keeping track of which holder is open
 * is left to the header click callback, which receives this holder and its model.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.recycler

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.bank.factory.CredentialsFactory
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsField
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation
import org.dorvorix.core.databinding.ItemAccountCredentialsBinding

/**
 * One set of credentials: a header that expands the rows of its fields, each copied on tap, and a
 * share button for all of them.
 */
class ItemViewHolder(
    private val binding: ItemAccountCredentialsBinding,
    private val credentialsFactory: CredentialsFactory
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: CredentialsPresentation,
        onItemClick: (ItemViewHolder, CredentialsPresentation) -> Unit,
        copyCredentials: (CredentialsField) -> Unit,
        shareCredentials: (Map<Int, CredentialsField>) -> Unit
    ) {
        // Fields are produced on every bind from the current model, so labels follow the context's
        // resources.
        val fields = credentialsFactory.produceFields(itemView.context, model)
        binding.accountNameTextView.text = model.accountName
        binding.currencyTextView.text = model.currency
        binding.headerLayout.setOnClickListener { onItemClick(this, model) }

        // Holders are recycled, so rows from the previously bound item are cleared first;
        // otherwise they would pile up.
        binding.fieldsLayout.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        // Sorting by key puts the rows in slot order whatever the map's own order is. For example,
        // keys 3, 1, 2 show as 1, 2, 3.
        fields.toSortedMap().values.forEach { field ->
            val row = inflater.inflate(R.layout.item_account_credentials_field, binding.fieldsLayout, false)
            row.findViewById<TextView>(R.id.labelTextView).text = field.label
            row.findViewById<TextView>(R.id.valueTextView).text = field.text
            row.setOnClickListener { copyCredentials(field) }
            binding.fieldsLayout.addView(row)
        }
        // The share callback gets the unsorted map as the factory produced it.
        binding.shareButton.setOnClickListener { shareCredentials(fields) }
    }

    fun expand(expanded: Boolean, animate: Boolean) {
        if (animate) {
            // Animates the visibility change below within the item's root.
            TransitionManager.beginDelayedTransition(binding.root)
        }
        binding.detailsLayout.visibility = if (expanded) View.VISIBLE else View.GONE
    }
}
