/*
 * Holds a header and a source-account dropdown, and passes the dropdown's list, selection,
 * listener and error operations through to callers. The header title and the popup caption come
 * from XML attributes when the view is built.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.use
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewPaymentSourceDipTransferBinding
import org.dorvorix.core.model.CalculatedSourceAccount

class DipTransferSourceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The three-argument inflate with attach set to true adds the layout under this FrameLayout.
     */
    private val binding = ViewPaymentSourceDipTransferBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * State lives only in the dropdown. Inside with, isReadOnly resolves to the dropdown's
     * property, so the arrow is shown only when the dropdown reports itself editable after the
     * update.
     */
    var isReadOnly: Boolean
        get() = binding.sourceAccountDropdown.isReadOnly
        set(value) {
            with(binding.sourceAccountDropdown) {
                setReadOnly(value)
                setArrowVisibleAndRefresh(not(isReadOnly))
            }
        }

    fun setAccounts(accounts: List<CalculatedSourceAccount>) {
        binding.sourceAccountDropdown.itemList = accounts
    }

    /**
     * By default, selecting programmatically does not notify the listeners; pass true to fire
     * them.
     */
    fun selectAccount(account: CalculatedSourceAccount?, triggerListeners: Boolean = false) {
        binding.sourceAccountDropdown.setSelectedItem(account, false, triggerListeners)
    }

    fun getSelectedAccount(): CalculatedSourceAccount? {
        return binding.sourceAccountDropdown.selectedItem
    }

    /**
     * Listeners receive a non-null account; removing one needs the same lambda instance that was
     * added.
     */
    fun addOnAccountSelectedListener(listener: (account: CalculatedSourceAccount) -> Unit) {
        binding.sourceAccountDropdown.addOnSelectedItemChangedListener(listener)
    }

    fun removeOnAccountSelectedListener(listener: (account: CalculatedSourceAccount) -> Unit) {
        binding.sourceAccountDropdown.removeOnSelectedItemChangedListener(listener)
    }

    fun setErrorState(isError: Boolean) {
        binding.sourceAccountDropdown.setWidgetErroredState(isError)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.DipTransferSourceView, defStyleAttr, 0).use {
            // Missing attributes give an empty header and an empty popup caption.
            binding.sourceHeader.setTitleText(it.getString(R.styleable.DipTransferSourceView_dip_transfer_source_header) ?: "")
            binding.sourceAccountDropdown.setCaption(it.getString(R.styleable.DipTransferSourceView_dip_transfer_source_popup_header) ?: "")
        }
    }
}
