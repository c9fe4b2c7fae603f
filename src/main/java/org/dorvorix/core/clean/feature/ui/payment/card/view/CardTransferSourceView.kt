/*
 * Wraps an inflated layout holding a header and a source-account dropdown. Account list,
 * selection, listener, error and read-only calls are forwarded to that dropdown. The current
 * selection lives in the dropdown itself and is read back through getSelectedAccount. XML
 * attributes supply the header title and the dropdown caption at construction.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewPaymentSourceCardTransferBinding
import org.dorvorix.core.model.move_funds.AccountWrapper

class CardTransferSourceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout. It is declared before init so that applyAttributes can use it.
     */
    private val binding = ViewPaymentSourceCardTransferBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    var isReadOnly: Boolean
        get() = binding.sourceAccountDropdown.isReadOnly
        set(value) {
            with(binding.sourceAccountDropdown) {
                setReadOnly(value)
                // Arrow visibility follows the read-only state the dropdown reports after the
                // write, not the value that was requested.
                setArrowVisibleAndRefresh(isReadOnly.not())
            }
        }

    fun setAccounts(accounts: List<AccountWrapper>) {
        binding.sourceAccountDropdown.setItemList(accounts)
    }

    /**
     * triggerListeners defaults to false and is passed through to the dropdown; the second
     * argument is always false here.
     */
    fun selectAccount(account: AccountWrapper?, triggerListeners: Boolean = false) {
        binding.sourceAccountDropdown.setSelectedItem(account, false, triggerListeners)
    }

    fun getSelectedAccount(): AccountWrapper? {
        return binding.sourceAccountDropdown.getSelectedItem()
    }

    fun addOnAccountSelectedListener(listener: (AccountWrapper?) -> Unit) {
        binding.sourceAccountDropdown.addOnSelectedItemChangedListener { item -> listener(item) }
    }

    fun removeOnAccountSelectedListener(listener: (AccountWrapper?) -> Unit) {
        binding.sourceAccountDropdown.removeOnSelectedItemChangedListener { item -> listener(item) }
    }

    fun setErrorState(isError: Boolean) {
        binding.sourceAccountDropdown.setWidgetErroredState(isError)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardTransferSourceView, defStyleAttr, 0)
        try {
            val header = typedArray.getString(R.styleable.CardTransferSourceView_card_transfer_source_header)
            // A missing header or popup attribute gives an empty string, so the title and caption
            // are never set to null.
            binding.sourceHeader.setTitleText(header ?: "")

            val popup = typedArray.getString(R.styleable.CardTransferSourceView_card_transfer_source_popup_header)
            binding.sourceAccountDropdown.setCaption(popup ?: "")
        } finally {
            typedArray.recycle()
        }
    }
}
