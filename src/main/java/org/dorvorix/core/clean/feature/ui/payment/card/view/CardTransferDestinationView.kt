/*
 * A display-only view for the destination card of a transfer, built on the same row layout as the
 * card list: masked number, name and network icon. Init reads the header text from XML attributes,
 * hides the row's remove button and turns on layout transitions. Each setter writes directly into
 * the embedded row.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.card.converter.getIcon
import org.dorvorix.core.databinding.ViewPaymentDestinationCardTransferBinding
import org.dorvorix.paymentcard.domain.model.CardNetwork

class CardTransferDestinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewPaymentDestinationCardTransferBinding =
        ViewPaymentDestinationCardTransferBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CardTransferDestinationView,
            defStyleAttr,
            0
        )

        try {
            binding.destinationHeader.setTitleText(
                typedArray.getString(R.styleable.CardTransferDestinationView_card_transfer_destination_header)
                    ?: ""
            )
        } finally {
            typedArray.recycle()
        }

        // The shared row includes a delete button, but this view never sets a click handler on it,
        // so the button is hidden.
        binding.destinationCard.removeCardButton.visibility = View.GONE

        layoutTransition = LayoutTransition()
    }

    fun setCardPan(pan: String) {
        binding.destinationCard.maskedPanTextView.text = pan
    }

    fun setCardName(name: String) {
        binding.destinationCard.accountNameTextView.text = name
    }

    fun setCardNetwork(network: CardNetwork) {
        // When getIcon returns -1, setImageResource is skipped, so the icon that was already shown
        // stays in place.
        getIcon(network)
            .takeIf { it != -1 }
            ?.let { binding.destinationCard.accountTypeIcon.setImageResource(it) }
    }
}
