/*
 * Lists quick-pay payment types in a RecyclerView and uses DiffUtil to update rows when a new list
 * is submitted. Row taps go to the click listener given at construction. One isEnabled flag covers
 * every row, and each bind passes it to PaymentViewHolder, which dims and disables the row.
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import org.dorvorix.core.clean.feature.ui.topup.quickpay.model.PaymentTypePresentation
import org.dorvorix.core.databinding.ItemPaymentTypeQuickPayBinding

class PaymentTypesAdapter(private val clickListener: (PaymentTypePresentation) -> Unit) :
    ListAdapter<PaymentTypePresentation, PaymentViewHolder>(DIFF_CALLBACK) {
    var isEnabled = true
        set(value) {
            field = value
            // Every row is rebound because the flag changes how all rows look while the items stay
            // the same, so a DiffUtil pass would report no change.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder =
        PaymentViewHolder(ItemPaymentTypeQuickPayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(getItem(position), isEnabled, clickListener)
    }

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentTypePresentation>() {
            // Rows are matched by name, so two types with the same name count as the same item
            // when diffing.
            override fun areItemsTheSame(
                oldItem: PaymentTypePresentation,
                newItem: PaymentTypePresentation
            ): Boolean =
                oldItem.name == newItem.name

            override fun areContentsTheSame(
                oldItem: PaymentTypePresentation,
                newItem: PaymentTypePresentation
            ): Boolean =
                oldItem == newItem
        }
    }
}
