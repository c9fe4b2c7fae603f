/*
 * Shows up to two card fees, ordering and monthly, each in its own text view from the inflated
 * layout. Assigning either property stores the value and refreshes its row straight away. An empty
 * fee hides its row; any other fee is formatted from that fee type's string resource with the
 * currency first and the amount second.
 */
package org.dorvorix.core.clean.feature.ui.card.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.card.order.model.CardFeePresentation
import org.dorvorix.core.databinding.ViewCardFeeBinding

class CardFeeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCardFeeBinding =
        ViewCardFeeBinding.inflate(LayoutInflater.from(context), this, true)

    var orderingFee: CardFeePresentation = CardFeePresentation.EMPTY
        set(value) {
            field = value
            binding.ordering.setFee(value, FeeType.ORDERING)
        }
    var monthlyFee: CardFeePresentation = CardFeePresentation.EMPTY
        set(value) {
            field = value
            binding.monthly.setFee(value, FeeType.MONTHLY)
        }

    private fun TextView.setFee(fee: CardFeePresentation, feeType: FeeType) {
        // The row is hidden or shown before any text is set, and the text only changes for a
        // non-empty fee, so a hidden row keeps whatever text it showed last.
        visibility = if (fee.isEmpty().not()) View.VISIBLE else View.GONE
        if (fee.isEmpty().not()) {
            text = context.getString(feeType.stringRes, fee.currency, fee.amount)
        }
    }

    /**
     * Each fee type's string resource takes two format arguments, the currency and then the
     * amount.
     */
    private enum class FeeType(@StringRes val stringRes: Int) {
        ORDERING(R.string.ordering_fee),
        MONTHLY(R.string.monthly_fee),
    }
}
