/*
 * Binds one payment type to a quick-pay row (logo, bank name and description), with the enabled
 * state and click callback that PaymentTypesAdapter supplies on each bind.
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay

import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.view.loadImage
import org.dorvorix.core.clean.feature.ui.topup.quickpay.model.PaymentTypePresentation
import org.dorvorix.core.databinding.ItemPaymentTypeQuickPayBinding

class PaymentViewHolder(val binding: ItemPaymentTypeQuickPayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        paymentType: PaymentTypePresentation,
        isEnabled: Boolean,
        clickListener: (PaymentTypePresentation) -> Unit
    ) {
        itemView.isEnabled = isEnabled
        // A disabled row shows its logo at half opacity, and the disabled itemView does not
        // perform the click set below.
        binding.logo.alpha = if (isEnabled) 1f else 0.5f
        binding.logo.loadImage(paymentType.logoUrl, R.drawable.sad)
        binding.name.setText(paymentType.bankName)
        binding.description.setText(paymentType.description)
        // The listener is replaced on every bind so that a recycled view reports the item it now
        // shows.
        itemView.setOnClickListener { clickListener(paymentType) }
    }
}
