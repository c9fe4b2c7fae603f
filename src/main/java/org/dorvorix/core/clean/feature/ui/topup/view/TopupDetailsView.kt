/*
 * Compound view for entering a top-up amount, currency and note, with a row of popular amounts and
 * an optional fee line. The amount and currency properties read and write through the main
 * currency-and-amount selector on the currencies board, while the note and popular-amount
 * properties wrap their own views. Construction inflates the layout, then applies styled
 * attributes for the header text and for whether the currency can be changed.
 */
package org.dorvorix.core.clean.feature.ui.topup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown
import org.dorvorix.core.databinding.ViewPaymentDetailsTopupBinding
import org.dorvorix.core.model.Currency
import org.dorvorix.core.views.currencydisplayboard.CurrencyAndAmountSelector
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class TopupDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_IS_READ_ONLY = true
    }

    /**
     * Inflated straight into this layout and initialised before the init block, which needs these
     * views when applying attributes.
     */
    val binding: ViewPaymentDetailsTopupBinding = ViewPaymentDetailsTopupBinding.inflate(LayoutInflater.from(context), this)
    val mainCurrencyAmountSelector: CurrencyAndAmountSelector
        get() = binding.currenciesBoard.mainCurrencyAmountSelector
    val amountView: FloatingLabelEditText
        get() = mainCurrencyAmountSelector.amountViewEditText
    val currencyView: CurrencyDropdown
        get() = mainCurrencyAmountSelector.currencyDropdown
    val noteView: FloatingLabelEditText
        get() = binding.note

    /**
     * The setter skips the write when the new value equals the current one, and null always writes
     * 0. For example, with 500 shown, setting 500 does nothing, while setting null writes 0 even
     * if 0 is already shown.
     */
    var amount: Long?
        get() = mainCurrencyAmountSelector.getAmountValue()
        set(value) {
            val currentValue = mainCurrencyAmountSelector.getAmountValue()
            if (value == null || value != currentValue) mainCurrencyAmountSelector.setAmountValue(value ?: 0L)
        }

    var currency: Currency?
        get() = mainCurrencyAmountSelector.currency
        set(value) = mainCurrencyAmountSelector.setCurrency(value)

    var isCurrencySelectorReadOnly: Boolean
        get() = currencyView.isReadOnly
        set(value) {
            currencyView.apply {
                // Making the selector read-only also greys it. The arrow is shown only while it
                // is editable.
                setReadOnly(value, value)
                setArrowIconVisible(value.not())
            }
        }

    var note: String
        get() = noteView.getValue().toString()
        set(value) {
            // Rewrites the field only when the text actually changes, so assigning the same note
            // again leaves the view untouched.
            if (value != noteView.getValue().toString()) noteView.setValue(value)
        }

    var popularAmounts: List<AmountPresentation>
        get() = binding.popularAmounts.amounts
        set(value) {
            binding.popularAmounts.amounts = value
        }

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    fun setDetailsHeader(header: String) {
        binding.detailsHeader.setTitleText(header)
    }

    /**
     * Writes text straight into the edit field, unlike the amount setter, which takes a number and
     * skips unchanged values.
     */
    fun renderAmount(amount: String) {
        amountView.setValue(amount)
    }

    fun hideFee() {
        binding.currenciesBoard.setAdditionalInfoViewsVisibility(false)
    }

    /**
     * A null fee, or one whose currency maps to CurrencyCode.UNKNOWN, is ignored and leaves
     * whatever fee the board already shows unchanged; only a fee in a known currency is passed on.
     */
    fun renderFee(fee: FeePresentation?) {
        fee?.let {
            if (it.currency.codeAsEnum != CurrencyCode.UNKNOWN) {
                binding.currenciesBoard.setPaymentFee(it.currency, it.amount)
            }
        }
    }

    fun setOnPopularAmountClickListener(listener: (amount: AmountPresentation) -> Unit) {
        binding.popularAmounts.setOnAmountClickListener(listener)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.TopupDetailsView, defStyleAttr, 0).apply {
            try {
                setDetailsHeader(getString(R.styleable.TopupDetailsView_topup_details_header) ?: "")
                // Without this attribute the currency selector starts read-only.
                isCurrencySelectorReadOnly = getBoolean(R.styleable.TopupDetailsView_topup_details_is_currency_read_only, DEFAULT_IS_READ_ONLY)
            } finally {
                recycle()
            }
        }
    }
}
