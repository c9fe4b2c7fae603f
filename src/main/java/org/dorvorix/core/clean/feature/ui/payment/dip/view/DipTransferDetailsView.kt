/*
 * Shows a transfer's amounts and currencies on a CurrencyDisplayBoard, with a main (destination)
 * selector and an equivalent (source) selector. The properties map straight onto the board's
 * selectors, so callers read and write amounts and currencies without touching the board.
 * renderFee and rate update the board's extra info and its exchange-rate text. Tapping the rate
 * text shows the reversed rate. The readonly XML attribute locks the destination controls, while
 * the source currency dropdown is always locked.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown
import org.dorvorix.core.databinding.ViewPaymentDetailsDipTransferBinding
import org.dorvorix.core.model.Currency
import org.dorvorix.core.views.currencydisplayboard.CurrencyAndAmountSelector
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard
import org.dorvorix.ui.listener.setWrappedOnClickListener
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class DipTransferDetailsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ViewPaymentDetailsDipTransferBinding.inflate(LayoutInflater.from(context), this)

    private val currencyBoard: CurrencyDisplayBoard
        get() = binding.detailsCurrencyAmount

    val destinationCurrencyAmountSelector: CurrencyAndAmountSelector
        get() = binding.detailsCurrencyAmount.mainCurrencyAmountSelector

    val sourceCurrencyAmountSelector: CurrencyAndAmountSelector
        get() = binding.detailsCurrencyAmount.equivalentCurrencyAmountSelector

    val destinationAmountView: FloatingLabelEditText
        get() = destinationCurrencyAmountSelector.amountViewEditText

    val sourceAmountView: FloatingLabelEditText
        get() = sourceCurrencyAmountSelector.amountViewEditText

    val destinationCurrencyView: CurrencyDropdown
        get() = destinationCurrencyAmountSelector.currencyDropdown

    /**
     * A null value writes 0, and a non-null value equal to the current one writes nothing. For
     * example, setting 500 while 500 is shown changes nothing.
     */
    var destinationAmount: Long?
        get() = destinationCurrencyAmountSelector.amountValue
        set(_value) {
            if (_value == null || _value != destinationCurrencyAmountSelector.amountValue) {
                destinationCurrencyAmountSelector.amountValue = (_value ?: 0)
            }
        }

    /**
     * Same rule as destinationAmount, applied to the equivalent selector.
     */
    var sourceAmount: Long?
        get() = sourceCurrencyAmountSelector.amountValue
        set(_value) {
            if (_value == null || _value != sourceCurrencyAmountSelector.amountValue) {
                sourceCurrencyAmountSelector.amountValue = (_value ?: 0)
            }
        }

    /**
     * Destination maps to the board's MAIN slot and source to its EQUIVALENT slot.
     */
    var destinationCurrency: Currency?
        get() = currencyBoard.getCurrency(CurrencyDisplayBoard.Type.MAIN)
        set(value) = currencyBoard.setCurrency(CurrencyDisplayBoard.Type.MAIN, value)

    var sourceCurrency: Currency?
        get() = currencyBoard.getCurrency(CurrencyDisplayBoard.Type.EQUIVALENT)
        set(value) = currencyBoard.setCurrency(CurrencyDisplayBoard.Type.EQUIVALENT, value)

    init {
        // apply attributes from xml
        applyAttributes(attrs, defStyleAttr)

        // register listeners for exchange rate reverse action
        currencyBoard.exchangeRateView.setWrappedOnClickListener {
            // Shows the text of rate.reverse() but leaves the stored rate as it was.
            currencyBoard.exchangeRateView.text = rate.reverse().toString(context)
        }
    }

    /**
     * Only the destination dropdown gets the list; the source dropdown is locked in
     * applyAttributes and gets no list here.
     */
    fun setCurrencies(currencies: List<Currency>) {
        destinationCurrencyAmountSelector.currencyDropdown.itemList = currencies
    }

    fun setDetailsHeader(header: String) {
        binding.detailsHeader.apply {
            setTitleText(header)
            // An empty header hides the header view completely instead of leaving a blank title.
            visibility = if (header.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun hideFee() {
        binding.detailsCurrencyAmount.setAdditionalInfoViewsVisibility(false)
    }

    /**
     * Any fee that is not Data hides the board's additional-info views, the same as calling
     * hideFee.
     */
    fun renderFee(fee: FeeModel) {
        when (fee) {
            is FeeModel.Data -> {
                binding.detailsCurrencyAmount.setPaymentFee(fee.currency, fee.amount)
            }

            else -> hideFee()
        }
    }

    /**
     * Inside this setter, field still holds the previous rate until the last line, so the old
     * isReversed flag is copied onto the incoming object. The reversed orientation therefore
     * survives rate updates. Visibility uses the currencies in place when the setter runs, so set
     * them before the rate. For example, USD to USD, or an empty rate, hides the text.
     */
    var rate: RatePresentation = RatePresentation.EMPTY
        set(value) {
            with(value) {
                // This writes to the passed-in object's isReversed, not to a copy.
                isReversed = field.isReversed
                currencyBoard.exchangeRateView.run {
                    visibility = when {
                        not(isEmpty()) && sourceCurrency != destinationCurrency -> View.VISIBLE
                        else -> View.GONE
                    }
                    text = toString(context)
                }
            }
            field = value
        }

    /**
     * Runs during init, before the click listener is registered.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.DipTransferDetailsView, defStyleAttr, 0).use {
            setDetailsHeader(it.getString(R.styleable.DipTransferDetailsView_dip_transfer_details_header) ?: "")

            // With readonly true, the destination amount and dropdown are locked and the arrow is
            // hidden, and the source amount follows the same flag.
            it.getBoolean(R.styleable.DipTransferDetailsView_dip_transfer_details_readonly, false).also { readonly ->
                destinationAmountView.isReadOnly = readonly

                destinationCurrencyAmountSelector.currencyDropdown.apply {
                    setReadOnly(readonly, readonly)
                    setArrowIconVisible(not(readonly))
                }

                sourceAmountView.isReadOnly = readonly

                // The source currency is never chosen by the user, whatever the attribute says.
                sourceCurrencyAmountSelector.currencyDropdown.apply {
                    setReadOnly(true, true)
                    setArrowIconVisible(false)
                }
            }
        }
    }
}
