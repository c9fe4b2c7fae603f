/*
 * Wraps the inflated card-transfer details layout and exposes its amount field, currency dropdown,
 * header, popular amounts and fee line through properties and methods. Each of these forwards to a
 * bound child view, so amount, currency and read-only state live in the nested currency-and-amount
 * selector and are not copied here. XML attributes set the header and read-only flags at
 * construction. After that, callers drive the fee area with renderFee or hideFee and receive
 * popular-amount taps through the click listener.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown
import org.dorvorix.core.databinding.ViewPaymentDetailsCardTransferBinding
import org.dorvorix.core.model.Currency
import org.dorvorix.core.views.currencydisplayboard.CurrencyAndAmountSelector
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class CardTransferDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Named defaults for the boolean attributes read in applyAttributes: the currency selector
         * defaults to read-only, while the whole view defaults to editable.
         */
        private const val READ_ONLY = true
        private const val EDITABLE = false
    }

    /**
     * Declared before the init block, so the binding already exists when applyAttributes pushes
     * attribute values into the child views.
     */
    val binding = ViewPaymentDetailsCardTransferBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    val mainCurrencyAmountSelector: CurrencyAndAmountSelector
        get() = binding.detailsCurrencyAmount.mainCurrencyAmountSelector

    val amountView: FloatingLabelEditText
        get() = mainCurrencyAmountSelector.amountViewEditText

    val currencyView: CurrencyDropdown
        get() = mainCurrencyAmountSelector.currencyDropdown

    var amount: Long?
        get() = mainCurrencyAmountSelector.amountValue
        set(amount) {
            val current = mainCurrencyAmountSelector.amountValue
            // A null amount always writes 0. A non-null value is written only when it differs; for
            // example, a current value of 500 and a new value of 500 leave the selector untouched.
            if (amount == null || amount != current) {
                mainCurrencyAmountSelector.amountValue = amount ?: 0
            }
        }

    var currency: Currency?
        get() = mainCurrencyAmountSelector.currency
        set(value) {
            mainCurrencyAmountSelector.currency = value
        }

    var isReadOnly: Boolean
        get() = amountView.isReadOnly
        set(value) {
            amountView.isReadOnly = value
            // Making the whole view read-only or editable also changes the currency selector and
            // overrides any earlier isCurrencySelectorReadOnly value.
            isCurrencySelectorReadOnly = value
        }

    var isCurrencySelectorReadOnly: Boolean
        get() = currencyView.isReadOnly
        set(value) {
            currencyView.setReadOnly(value, value)
            // The dropdown arrow is shown only while the currency can be changed.
            currencyView.setArrowIconVisible(!value)
        }

    fun setDetailsHeader(header: String) {
        binding.detailsHeader.setTitleText(header)
    }

    var popularAmounts: List<AmountPresentation>
        get() = binding.popularAmountsGroup.amounts
        set(amounts) {
            binding.popularAmountsGroup.amounts = amounts
        }

    fun hideFee() {
        binding.detailsCurrencyAmount.setAdditionalInfoViewsVisibility(false)
    }

    fun renderFee(fee: FeeModel) {
        val detailsView = binding.detailsCurrencyAmount
        // Any fee type other than these three leaves the fee area as it was.
        if (fee is FeeModel.Loading) {
            detailsView.setPaymentFeeLoading(true)
        } else if (fee is FeeModel.Data) {
            detailsView.setPaymentFee(fee.currency, fee.amount)
        } else if (fee is FeeModel.Empty) {
            hideFee()
        }
    }

    fun setOnPopularAmountClickListener(listener: (AmountPresentation) -> Unit) {
        binding.popularAmountsGroup.setOnAmountClickListener(listener)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardTransferDetailsView, defStyleAttr, 0)
        try {
            val header = typedArray.getString(R.styleable.CardTransferDetailsView_card_transfer_details_header)
            setDetailsHeader(header ?: "")

            isReadOnly = typedArray.getBoolean(
                R.styleable.CardTransferDetailsView_card_transfer_details_is_read_only,
                EDITABLE
            )

            // Set after isReadOnly so that this attribute, which defaults to read-only, decides
            // the final state of the currency selector. Swapping the two statements would let the
            // is_read_only attribute override it.
            isCurrencySelectorReadOnly = typedArray.getBoolean(
                R.styleable.CardTransferDetailsView_card_transfer_details_is_currency_read_only,
                READ_ONLY
            )
        } finally {
            typedArray.recycle()
        }
    }
}
