/*
 * Compound card row built on ConstraintLayout that inflates its own layout and exposes each
 * child's content as a property. Getters read back from the inflated views and setters write
 * straight to them, so the view keeps no state of its own. The click handler and the dropdown
 * arrow can be set or changed at any time after construction.
 */
package org.dorvorix.core.clean.feature.ui.epin.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorvorix.core.databinding.ViewEpinCardBinding

class CardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this view.
     */
    private val binding = ViewEpinCardBinding.inflate(LayoutInflater.from(context), this, true)

    var currencyIcon: Drawable?
        get() = binding.currencyIcon.drawable
        set(icon) {
            binding.currencyIcon.setImageDrawable(icon)
        }

    var accountName: String
        get() = binding.accountName.text.toString()
        set(account) {
            binding.accountName.text = account
        }

    var cardNetworkIcon: Drawable?
        get() = binding.cardNetworkIcon.drawable
        set(icon) {
            binding.cardNetworkIcon.setImageDrawable(icon)
        }

    var maskedPan: String
        get() = binding.maskedPan.text.toString()
        set(maskedPan) {
            binding.maskedPan.text = maskedPan
        }

    var cardType: String
        get() = binding.cardType.text.toString()
        set(cardType) {
            binding.cardType.text = cardType
        }

    /**
     * Installs the listener on the inner container rather than on this view, so the container
     * handles the taps.
     */
    fun setOnClickListener(listener: (view: View) -> Unit) {
        binding.container.setOnClickListener { view -> listener.invoke(view) }
    }

    fun removeOnClickListener() {
        binding.container.setOnClickListener(null)
    }

    fun setArrowVisibility(visible: Boolean) {
        // GONE also gives up the arrow's layout space, so the rest of the row can use it.
        binding.dropdownArrow.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
