/*
 * Payment-source picker that switches between two modes. SELECT_CARD shows a dropdown of accounts
 * plus an add-card button, and ADD_CARD shows an inline add-card form. Every state assignment
 * recomputes child visibility. Setting accounts pushes the list into the dropdown and then
 * reassigns state so visibility reflects the new list. The starting state comes from an XML
 * attribute during init.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewPaymentSourceTopupBinding
import org.dorvorix.core.model.move_funds.AccountWrapper

class TopupSourceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Header and dropdown show when there are accounts or the mode is SELECT_CARD. The add button
     * shows only in SELECT_CARD, and the form shows only in ADD_CARD. For example, ADD_CARD with
     * two accounts shows the header, the dropdown and the form, but no add button.
     */
    var state: State = State.ADD_CARD
        set(value) {
            field = value
            val isSelectCard = state == State.SELECT_CARD
            with(binding) {
                header.isVisible = accounts.isNotEmpty() || isSelectCard
                accountDropdown.isVisible = accounts.isNotEmpty() || isSelectCard
                addCardButton.isVisible = isSelectCard
                addCardView.isVisible = not(isSelectCard)
            }
        }

    var accounts: List<AccountWrapper> = emptyList()
        set(value) {
            field = value
            binding.accountDropdown.setItemList(value)
            state = state // Force recalculation with the updated accounts.
        }

    /**
     * The binding must stay declared above init, since init assigns state and the state setter
     * touches the binding.
     */
    val binding = ViewPaymentSourceTopupBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.TopupSourceView, defStyleAttr, 0
        ).apply {
            try {
                binding.header.setTitleText(
                    getString(R.styleable.TopupSourceView_topup_source_header).orEmpty()
                )
                // The attribute is an index into State.values(), so 0 is SELECT_CARD and 1 is
                // ADD_CARD. An out-of-range value throws. Assigning through the setter applies
                // visibility at construction.
                state = State.values()[getInteger(
                    R.styleable.TopupSourceView_topup_source_state,
                    DEFAULT_STATE
                )]
            } finally {
                recycle()
            }
        }
        binding.accountDropdown.setSelectedItemLabel(R.string.select_card)
        layoutTransition = LayoutTransition()
    }

    fun setAddCardClickListener(listener: (View) -> Unit) {
        binding.addCardButton.setOnClickListener(listener)
    }

    fun addOnAccountSelectedListener(listener: (AccountWrapper) -> Unit) {
        binding.accountDropdown.addOnSelectedItemChangedListener(listener)
    }

    fun removeOnAccountSelectedListener(listener: (AccountWrapper) -> Unit) {
        binding.accountDropdown.removeOnSelectedItemChangedListener(listener)
    }

    var selectedAccount: AccountWrapper?
        get() = binding.accountDropdown.selectedItem
        set(value) {
            // Selecting through the property never notifies the selection listeners.
            selectAccount(value)
        }

    fun selectAccount(account: AccountWrapper?, triggerListeners: Boolean = false) {
        // Programmatic selection stays silent unless triggerListeners is true.
        binding.accountDropdown.setSelectedItem(account, false, triggerListeners)
    }

    enum class State {
        SELECT_CARD, ADD_CARD
    }

    companion object {
        /**
         * Index 1 means ADD_CARD, so reordering the enum changes the default mode.
         */
        private const val DEFAULT_STATE = 1
    }
}
