/*
 * Renders one text line with the payment fee label, the currency symbol and the amount. It is
 * shown whenever there is an amount or a load in progress. While loading, an endlessly reversing
 * animator pulses the view's alpha between 0 and 1.
 */
package org.dorvorix.core.clean.feature.ui.view.amount

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.ui.extension.context.getLongAnimationTime

@SuppressLint("Recycle")
class FeeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface State {

        val amount: String
        val isLoading: Boolean
        val currencySymbol: String

        companion object {
            val empty = object : State {
                override val amount: String = String.empty()
                override var isLoading: Boolean = false
                override val currencySymbol: String = String.empty()
            }
        }
    }

    var state: State = State.empty
        set(newState) {
            // There is no equality check, so every assignment rewrites the text and starts or ends
            // the animator again.
            field = newState
            isVisible = newState.amount.isEmpty().not() || newState.isLoading
            // Example: symbol "€" and amount "2.50" give the payment_fee string followed by " €
            // 2.50".
            text = context.getString(R.string.payment_fee) + SPACE + newState.currencySymbol + SPACE + newState.amount
            if (newState.isLoading) { loadingAnimator.start() } else { loadingAnimator.end() }
        }
    /**
     * Assigned in init, after the state initializer; the setter can use it because that
     * initializer writes the backing field directly instead of calling the setter.
     */
    private val loadingAnimator: Animator

    init {
        // Animates alpha from 0 to 1 and back over the long animation time per pass, repeating
        // until the setter calls end().
        loadingAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = context.getLongAnimationTime()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { alpha = it.animatedValue as Float }
        }
    }

    companion object {
        private const val SPACE = " "
    }
}
