/*
 * A ConstraintLayout that inflates the limit row layout into itself and fills its texts from a
 * LimitPresentation through bind.
 */
package org.dorvorix.core.clean.feature.ui.limit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation
import org.dorvorix.core.databinding.ViewLimitBinding

class LimitView : ConstraintLayout {

    /**
     * Passing true attaches the inflated views to this layout; property initializers run after the
     * super constructor, so context is already set here.
     */
    val binding = ViewLimitBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    fun bind(limit: LimitPresentation, showMaxAmount: Boolean = false) {
        binding.name.text = limit.name
        binding.spentAmount.text = limit.amount
        // Visibility is the only effect of showMaxAmount; the text below is filled in either way.
        binding.maxAmount.isVisible = showMaxAmount
        // With an empty maxAmount, the incontrol_maximum_is_null string takes the symbol's place
        // in limit_maximum, and the empty amount is still passed as the last argument.
        binding.maxAmount.text =
            context.getString(
                R.string.limit_maximum,
                if (limit.maxAmount.isNotEmpty()) limit.currency.symbol else context.getString(R.string.incontrol_maximum_is_null),
                limit.maxAmount
            )
        binding.availableAmount.text =
            context.getString(R.string.limit_available, limit.currency.symbol, limit.availableAmount)
    }
}
