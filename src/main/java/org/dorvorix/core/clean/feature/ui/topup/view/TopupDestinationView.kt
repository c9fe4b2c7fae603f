/*
 * Compound view that shows a header above either an account dropdown or a create-account button,
 * chosen by its state. Construction inflates the layout into the frame, then reads styled
 * attributes for the two header texts, the dropdown caption and the starting state. The account
 * list, selection and listener methods forward straight to the dropdown, and the click and text
 * methods forward to the button.
 */
package org.dorvorix.core.clean.feature.ui.topup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewPaymentDestinationTopupBinding
import org.dorvorix.core.model.move_funds.AccountWrapper

class TopupDestinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_STATE = 0
    }

    /**
     * Initialised before the init block runs, which matters because applyAttributes and the state
     * setter both reach into these views.
     */
    val binding: ViewPaymentDestinationTopupBinding = ViewPaymentDestinationTopupBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This default is stored without running the setter, so the header and visibility are first
     * applied when applyAttributes assigns state. After any assignment exactly one of the dropdown
     * and the button is visible.
     */
    var state: State = State.SELECT_ACCOUNT
        set(value) {
            field = value
            val isSelectAccount = value == State.SELECT_ACCOUNT
            binding.header.setTitleText(
                if (isSelectAccount) {
                    selectDestinationHeaderText
                } else {
                    createDestinationHeaderText
                }
            )
            binding.accountDropdown.visibility = if (isSelectAccount) View.VISIBLE else View.GONE
            binding.createAccountButton.visibility = if (isSelectAccount.not()) View.VISIBLE else View.GONE
        }

    /**
     * These are filled from attributes before state is assigned, and the setter reads them to pick
     * the header.
     */
    private var selectDestinationHeaderText: String = String.empty()
    private var createDestinationHeaderText: String = String.empty()

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    fun setAccounts(accounts: List<AccountWrapper>) {
        binding.accountDropdown.setItemList(accounts)
    }

    fun selectAccount(account: AccountWrapper?, triggerListeners: Boolean = false) {
        binding.accountDropdown.setSelectedItem(account, false, triggerListeners)
    }

    fun getSelectedAccount(): AccountWrapper? = binding.accountDropdown.getSelectedItem()

    fun addOnAccountSelectedListener(listener: (AccountWrapper?) -> Unit) {
        binding.accountDropdown.addOnSelectedItemChangedListener(listener)
    }

    fun removeOnAccountSelectedListener(listener: (AccountWrapper?) -> Unit) {
        binding.accountDropdown.removeOnSelectedItemChangedListener(listener)
    }

    fun setCreateAccountButtonClickListener(listener: (View) -> Unit) {
        binding.createAccountButton.setOnClickListener(listener)
    }

    fun setCreateAccountButtonText(text: String) {
        binding.createAccountButton.text = text
    }

    fun setCreateAccountButtonText(@StringRes resId: Int) {
        binding.createAccountButton.setText(resId)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.TopupDestinationView, defStyleAttr, 0).apply {
            try {
                // Both header texts are read before the state assignment below so that the setter
                // picks up the right one; a missing attribute falls back to an empty string.
                selectDestinationHeaderText = getString(R.styleable.TopupDestinationView_topup_destination_select_header) ?: ""
                createDestinationHeaderText = getString(R.styleable.TopupDestinationView_topup_destination_create_header) ?: ""
                binding.accountDropdown.setCaption(getString(R.styleable.TopupDestinationView_topup_destination_popup_header) ?: "")
                // The integer attribute indexes the enum in declaration order, so 0 gives
                // SELECT_ACCOUNT and 1 gives CREATE_ACCOUNT; a value outside that range would
                // throw.
                state = State.values()[getInteger(R.styleable.TopupDestinationView_topup_destination_state, DEFAULT_STATE)]
            } finally {
                // Runs even if reading an attribute fails, so the typed array is always released.
                recycle()
            }
        }
    }

    /**
     * Declaration order matters because the state attribute is used as an index into values().
     */
    enum class State {
        SELECT_ACCOUNT,
        CREATE_ACCOUNT
    }
}
