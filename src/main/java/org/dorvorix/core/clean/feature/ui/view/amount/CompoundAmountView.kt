/*
 * Groups a source and a destination AmountView with a fee line and an exchange-rate line, and
 * feeds all four from one composite State. Assigning state forwards each sub-state to its child
 * and shows or hides the source row; each child then applies its own equality and rendering rules.
 * The listener methods reach through the child bindings to the inner amount fields and currency
 * selectors, so callers never touch the nested views directly.
 */
package org.dorvorix.core.clean.feature.ui.view.amount

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import org.dorvorix.core.clean.base.extension.view.onUserInput
import org.dorvorix.core.databinding.ViewAmountCompoundBinding

class CompoundAmountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ViewAmountCompoundBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    interface State {

        val destination: AmountView.State
        val fee: FeeView.State
        val rate: RateView.State
        val source: AmountView.State
        val isSourceVisible: Boolean

        object Empty : State {
            override val destination: AmountView.State = AmountView.State.Empty
            override val fee = FeeView.State.empty
            override val isSourceVisible = false
            override val rate = RateView.State.empty
            override val source: AmountView.State = AmountView.State.Empty
        }
    }

    var state: State = State.Empty
        set(newState) {
            // An equal composite state is ignored and the children are not reassigned; FeeView and
            // RateView have no equality check of their own and would otherwise start or end their
            // animators again.
            if (newState == field) { return }
            field = newState
            binding.destination.state = newState.destination
            binding.source.state = newState.source
            // Only the source row can be hidden; the destination row is always shown.
            binding.source.isVisible = newState.isSourceVisible
            binding.fee.state = newState.fee
            binding.rate.state = newState.rate
        }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Let inner element take care of start padding
        super.setPadding(0, top, right, bottom)
        // Only the destination row receives the start padding, and AmountView in turn hands it to
        // its currency selector's insetStart.
        binding.destination.setPadding(left, 0, 0, 0)
    }

    fun onDestinationAmountInput(listener: (Editable) -> Unit) {
        // Reaches two levels down, into the destination AmountView's binding and then its amount
        // field.
        binding.destination.binding.amount.onUserInput(listener)
    }

    fun onDestinationCurrencyClick(listener: () -> Unit) {
        // setOnClickListener replaces any earlier listener, so a second call drops the first
        // callback.
        binding.destination.binding.currency.setOnClickListener { listener.invoke() }
    }

    fun onSourceAmountInput(listener: (Editable) -> Unit) {
        binding.source.binding.amount.onUserInput(listener)
    }

    fun onSourceCurrencyClick(listener: () -> Unit) {
        binding.source.binding.currency.setOnClickListener { listener.invoke() }
    }

    fun onRateClick(listener: () -> Unit) {
        binding.rate.setOnClickListener { listener.invoke() }
    }
}
