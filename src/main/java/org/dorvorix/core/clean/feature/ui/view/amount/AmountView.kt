/*
 * Shows an amount input field next to a currency selector and drives both from one State value.
 * Assigning state passes the currency state to the selector and locks the amount field while it is
 * read-only or loading. It then writes the amount text, waiting until the field has been laid out
 * if needed, and marks the field as errored when the state is invalid. Construction inflates the
 * layout, reads the two label attributes and attaches the amount text watcher.
 */
package org.dorvorix.core.clean.feature.ui.view.amount

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CurrencyState
import org.dorvorix.core.databinding.ViewAmountBinding
import org.dorvorix.core.utils.text.AmountTextWatcher
import org.dorvorix.core.utils.text.InputAwareTextWatcher

class AmountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in init and attached to this view; the state setter and CompoundAmountView reach
     * the inner amount and currency widgets through it.
     */
    val binding: ViewAmountBinding
    private val amountTextWatcher: InputAwareTextWatcher = AmountTextWatcher()

    /**
     * The setter compares states with ==, so an implementation with value equality lets an
     * identical state be ignored entirely.
     */
    interface State {

        val amount: String
        val currency: CurrencyState
        val isLoading: Boolean
        val isReadOnly: Boolean
        val isValid: Boolean

        object Empty : State {
            override val amount: String = String.empty()
            override val currency: CurrencyState = CurrencyState.Empty
            override val isLoading: Boolean = false
            override val isReadOnly: Boolean = false
            override val isValid: Boolean = false
        }
    }

    /**
     * The initializer stores State.Empty directly without running the setter, so the widgets keep
     * their inflated defaults until a different state is first assigned.
     */
    var state: State = State.Empty
        set(newState) {
            if (newState == field) { return }
            field = newState
            binding.run {
                currency.state = newState.currency
                // Loading counts as read-only, e.g. isReadOnly=false with isLoading=true still
                // locks the field.
                amount.setReadOnly(newState.isReadOnly || newState.isLoading)
                // Apply the amount now if the field is already laid out, otherwise once it has
                // been laid out
                if (amount.isLaidOut && !amount.isLayoutRequested) {
                    amount.setValueIfChanged(newState.amount)
                } else amount.addOnLayoutChangeListener(
                        object : OnLayoutChangeListener {
                            override fun onLayoutChange(
                                    v: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                            ) {
                                // Removed first so the listener fires only once; otherwise every
                                // later layout would overwrite the amount with this captured
                                // state.
                                v.removeOnLayoutChangeListener(this)
                                amount.setValueIfChanged(newState.amount)
                            }
                        }
                )
                // Runs immediately even when the amount write is deferred, so the error flag is
                // applied before the text arrives.
                amount.setWidgetErroredState(newState.isValid.not())
            }
        }

    init {
        binding = ViewAmountBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        )
        context.obtainStyledAttributes(
                attrs, R.styleable.AmountView, defStyleAttr, 0
        ).use { styled ->
            val amountLabel = styled.getString(R.styleable.AmountView_amount_label)
            // A missing attribute yields null, which becomes an empty label.
            binding.amount.setLabelText(amountLabel ?: "")
            val currencyLabel = styled.getString(R.styleable.AmountView_currency_label)
            binding.currency.setLabel(currencyLabel ?: "")
        }
        binding.amount.addTextChangedListener(amountTextWatcher)

        // Animates changes to the direct children of this layout.
        layoutTransition = LayoutTransition()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Let currency layout take care of start inset padding
        super.setPadding(0, top, right, bottom)
        // The currency selector absorbs the start inset, e.g. setPadding(16, 8, 0, 8) leaves this
        // view with 0 left padding and sets currency.insetStart to 16.
        binding.currency.insetStart = left
    }
}
