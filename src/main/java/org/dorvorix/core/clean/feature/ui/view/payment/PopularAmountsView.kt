/*
 * Shows a horizontally scrolling single row of amount chips inside a JustifiedChipGroup. Setting
 * the amounts, setting the click listener or changing the padding each rebuild every chip from the
 * current list. The view hides itself when that list is empty. Each chip shows the currency symbol
 * with the formatted coin value and passes its amount to the listener when clicked.
 */
package org.dorvorix.core.clean.feature.ui.view.payment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import kotlin.properties.Delegates
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation

internal class PopularAmountsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Every assignment rebuilds the chips, even when the new list equals the old one.
     */
    @Suppress("UnusedPrivateMember")
    var amounts: List<AmountPresentation> by Delegates.observable(emptyList()) { _, _, new ->
        renderChips(new)
    }

    /**
     * The group gets this view's defStyleAttr, which is 0 by default rather than the chip group
     * style.
     */
    private val chipGroup = JustifiedChipGroup(context, defStyleAttr = defStyleAttr)

    private var onAmountClickListener: (AmountPresentation) -> Unit = {}

    fun setOnAmountClickListener(listener: (AmountPresentation) -> Unit) {
        onAmountClickListener = listener
        renderChips(amounts)
    }

    init {
        chipGroup.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        chipGroup.isSingleLine = true
        addView(chipGroup)
        // Routing the current padding through the override moves any horizontal padding onto the
        // chip group.
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    // Horizontal padding goes to the chip group so the chips are not cut off while scrolling
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        chipGroup.setPadding(left, 0, right, 0)
        super.setPadding(0, top, 0, bottom)
        renderChips(amounts)
    }

    private fun renderChips(amounts: List<AmountPresentation>) {
        val chips = amounts.map(::createAmountChip)
        with(chipGroup) {
            removeAllViews()
            chips.forEach { addView(it) }
        }
        // An empty list makes the view GONE, so it takes no space.
        visibility = if (chips.isEmpty()) GONE else VISIBLE
    }

    private fun createAmountChip(amount: AmountPresentation) = Chip(context).apply {
        text = context.getString(
            R.string.currency_symbol_with_amount,
            amount.currencySymbol,
            amount.value.coinsToString()
        )
        setOnClickListener { onAmountClickListener(amount) }
    }
}
