/*
 * Compound view that inflates a card-entry form into itself: name, PAN, expiry and CVV fields, a
 * clickable action icon and a card-type icon. The header title comes from an XML attribute at
 * construction. Each text property reads and writes straight through to its bound field, so the
 * view keeps no copy of the entered values.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewCardTopupBinding

class TopupAddCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding must stay declared above init, because property initializers and init blocks run
     * in source order and init uses the binding. Passing this as the parent attaches the inflated
     * children directly to this layout.
     */
    val binding = ViewCardTopupBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.TopupAddCardView, defStyleAttr, 0
        ).apply {
            try {
                binding.header.setTitleText(
                    getString(R.styleable.TopupAddCardView_topup_card_header).orEmpty()
                )
            } finally {
                // Recycling in finally releases the typed array even if setting the title throws.
                recycle()
            }
        }
        // The transition animates layout changes such as the card-type icon being shown or hidden.
        layoutTransition = LayoutTransition()
    }

    var name: String
        get() = binding.name.value.toString()
        set(value) = binding.name.setValue(value)
    var pan: String
        get() = binding.pan.value.toString()
        set(value) = binding.pan.setValue(value)
    var expirationDate: String
        get() = binding.expirationDate.value.toString()
        set(value) = binding.expirationDate.setValue(value)
    var cvv: String
        get() = binding.cvv.value.toString()
        set(value) = binding.cvv.setValue(value)

    /**
     * Unlike the pan property, this lets the caller choose whether input listeners fire. By
     * default they do not.
     */
    fun setPan(pan: String, triggerInputListeners: Boolean = false) =
        binding.pan.setValue(pan, triggerInputListeners)

    var actionIcon: Drawable
        get() = binding.actionIcon.drawable
        set(value) {
            binding.actionIcon.setImageDrawable(value)
        }

    fun setActionIcon(@DrawableRes iconRes: Int) {
        binding.actionIcon.setImageResource(iconRes)
    }

    var cardTypeIcon: Drawable
        get() = binding.cardTypeIcon.drawable
        set(value) {
            binding.cardTypeIcon.setImageDrawable(value)
        }

    fun setCardTypeIcon(@DrawableRes cardTypeIconRes: Int) {
        binding.cardTypeIcon.run {
            // View.NO_ID hides the icon and leaves its previous drawable in place. Any other id
            // shows the icon and loads that resource.
            isVisible = cardTypeIconRes != View.NO_ID
            if (cardTypeIconRes != View.NO_ID) {
                setImageResource(cardTypeIconRes)
            }
        }
    }

    // The setter only wires the click listener; the getter keeps returning the initial no-op.
    var action: () -> Unit = {}
        set(action) {
            // Each assignment replaces the earlier click listener, since a view keeps only one.
            binding.actionIcon.setOnClickListener { action() }
        }
}
