/*
 * Shows a list of Country values as rows of the shared icon-and-text layout and reports a tapped
 * Country to the listener passed in. Lists arrive through ListAdapter's submitList, whose diffing
 * uses DIFF_CALLBACK: rows match by id and are rebound only when the name changes. Each ViewHolder
 * sets its background once when created, then bind fills the name, hides the icon and sets a click
 * handler for the current item.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.getAttributeDrawable
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.databinding.ItemIconTextBinding
import org.dorvorix.ui.extension.context.getParentActivity

class CountriesAdapter(
    private val clickListener: (Country) -> Unit,
) : ListAdapter<Country, CountriesAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(private val itemBinding: ItemIconTextBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Runs once per holder rather than per bind, so the background carries over through
         * recycling; the parent activity's context is used when one is found, else the view's own.
         */
        init {
            itemView.background = (itemView.context.getParentActivity() ?: itemView.context)
                .getAttributeDrawable(R.attr.selectableBackgroundItemBackground)
        }

        fun bind(country: Country, clickListener: (Country) -> Unit) {
            itemBinding.name.text = country.name
            // Country rows never fill the layout's icon slot, so it is hidden on every bind.
            itemBinding.icon.isGone = true
            itemBinding.root.setOnClickListener { clickListener(country) }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Country>() {
                override fun areItemsTheSame(
                    oldItem: Country,
                    newItem: Country,
                ) = oldItem.id == newItem.id

                // Only the name is compared, so a change to another Country field with the same id
                // and name causes no rebind.
                override fun areContentsTheSame(
                    oldItem: Country,
                    newItem: Country,
                ) = oldItem.name == newItem.name
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemIconTextBinding.inflate((LayoutInflater.from(parent.context)), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }
}
