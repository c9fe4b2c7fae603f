/*
 * Shows a list of payment types in a RecyclerView, with one inflated row per type. Each row gets
 * its name, description and icon from the type's resource IDs. Tapping a row passes that type's
 * SendMoneyCoordinator destination to the click callback given to the constructor.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.core.clean.feature.ui.payment.common.model.PaymentTypeModel
import org.dorvorix.core.clean.feature.ui.payment.common.navigation.SendMoneyCoordinator
import org.dorvorix.core.databinding.ItemPaymentTypeSendMoneyBinding

class PaymentTypesAdapter(
    private val paymentTypes: List<PaymentTypeModel>,
    private val onClickListener: (SendMoneyCoordinator.Destination) -> Unit
) : RecyclerView.Adapter<PaymentTypesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The third argument is false because RecyclerView attaches the row view itself, and
        // attaching it here as well would break the layout.
        val binding = ItemPaymentTypeSendMoneyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paymentType = paymentTypes[position]
        holder.bind(paymentType, onClickListener)
    }

    /**
     * The adapter has no method that changes paymentTypes, so the count only changes if the caller
     * changes the list it passed in.
     */
    override fun getItemCount(): Int = paymentTypes.size

    class ViewHolder(private val binding: ItemPaymentTypeSendMoneyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            paymentType: PaymentTypeModel,
            listener: (SendMoneyCoordinator.Destination) -> Unit
        ) {
            with(binding) {
                val context = itemView.context
                name.text = context.getString(paymentType.nameRes)
                description.text = context.getString(paymentType.descriptionRes)
                icon.setImageResource(paymentType.iconRes)
                // The name is used again as the icon's content description, so screen readers
                // announce the payment type.
                icon.contentDescription = context.getString(paymentType.nameRes)
            }
            // The click listener is replaced on every bind, so a recycled holder reports the
            // destination of the row it now shows, not an older one.
            itemView.setOnClickListener {
                listener(paymentType.destination)
            }
        }
    }
}
