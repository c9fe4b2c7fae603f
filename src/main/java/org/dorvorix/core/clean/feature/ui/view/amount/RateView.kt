/*
 * Renders the exchange rate as one line built from the exchange_rate format string, using two
 * currency symbols and a value. Assigning state rewrites the text and shows the view only when
 * both symbols are set. While loading, an endlessly reversing animator pulses the view's alpha.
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
class RateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface State {

        val leftCurrencySymbol: String
        val rightCurrencySymbol: String
        val value: String
        val isLoading: Boolean

        companion object {
            val empty = object : State {
                override val leftCurrencySymbol: String = String.empty()
                override val rightCurrencySymbol: String = String.empty()
                override val value: String = String.empty()
                override var isLoading = false
            }
        }
    }

    var state: State = State.empty
        set(newState) {
            // No equality check here either, so every assignment reformats the text and restarts
            // or ends the animator.
            field = newState
            // Unlike FeeView, loading alone doesn't make this view visible: with an empty left or
            // right symbol it stays hidden even while its animator runs.
            isVisible = newState.leftCurrencySymbol.isEmpty().not() && newState.rightCurrencySymbol.isEmpty().not()
            // The arguments go in as left symbol, right symbol, value, so the resource's
            // placeholders must follow that order.
            text = context.getString(R.string.exchange_rate, newState.leftCurrencySymbol, newState.rightCurrencySymbol, newState.value)
            if (newState.isLoading) { loadingAnimator.start() } else { loadingAnimator.end() }
        }
    /**
     * Assigned in init; the state initializer writes the field without the setter, so nothing
     * touches the animator before init runs.
     */
    private val loadingAnimator: Animator

    init {
        // Fades alpha from 0 to 1 and back over the long animation time per pass, with no end
        // until the setter calls end().
        loadingAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = context.getLongAnimationTime()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { alpha = it.animatedValue as Float }
        }
    }
}
