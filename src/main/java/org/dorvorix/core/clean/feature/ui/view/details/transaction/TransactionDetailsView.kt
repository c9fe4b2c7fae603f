/*
 * Renders one transaction's details into an inflated layout of text and image views, redrawing
 * every time the details property is assigned. The layout is inflated in init, but the binding
 * exists only between bindView and destroyView, so details must be assigned inside that window.
 * Rendering branches on transaction type: card transfers show from/to accounts and a card network
 * icon, while other types show sent and absolute amounts, masked pan, exchange rate and fees.
 * Small extension helpers set each view's text, visibility and color, and a click listener on the
 * rate replaces it with its reverse.
 */
package org.dorvorix.core.clean.feature.ui.view.details.transaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import java.util.Locale
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.setDrawableStart
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.presentation.view.BindableView
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.FeePresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation
import org.dorvorix.core.databinding.ViewTransactionDetailsBinding
import org.dorvorix.ui.listener.ClickListenerWrapper

class TransactionDetailsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BindableView<ViewTransactionDetailsBinding> {
  
  /**
   * Resolved lazily from the theme, so the attribute is read once, on first use.
   */
  private val amountCreditColor: Int by lazy { context.getAttributeColor(R.attr.colorAmountCredit) }
  private val amountDebitColor: Int by lazy { context.getAttributeColor(R.attr.colorAmountDebit) }
  /**
   * Fee amounts reuse the debit color, so changing the debit color changes the fee color too.
   */
  private val amountFeeColor: Int
    get() = amountDebitColor
  
  private var _binding: ViewTransactionDetailsBinding? = null
  /**
   * Throws NullPointerException before bindView or after destroyView.
   */
  override val binding: ViewTransactionDetailsBinding
    get() = _binding!!
  
  /**
   * Each assignment renders at once, even when the value is unchanged, and needs the binding to be
   * bound.
   */
  var details: TransactionDetailsPresentation = TransactionDetailsPresentation.EMPTY
    set(value) {
      field = value
      renderDetails(value)
    }
  
  init {
    // Inflating into this adds the layout's children directly to this view, which is what lets
    // bindView bind this view itself.
    LayoutInflater.from(context)
      .inflate(R.layout.view_transaction_details, this)
  }
  
  override fun bindView() {
    _binding = ViewTransactionDetailsBinding.bind(this)
  }
  
  override fun destroyView() {
    _binding = null
  }
  
  private fun renderDetails(transactionDetails: TransactionDetailsPresentation) {
    
    when (transactionDetails.transactionType.nameEnum) {
      
      // Transfer to a card: shows FROM-TO accounts
      TransactionType.Name.CARD_TRANSFER -> {
        
        binding.notificationType.set(transactionDetails.type)
        
        // Send/Received/Balance
        binding.amountAbsolute.setAmount(
          transactionDetails.sentAmount,
          transactionDetails.financialType
        )
        
        // Card transfers show their single amount in amountAbsolute, so amountSent is hidden.
        binding.amountSent.isVisible = false
        
        // From account
        binding.account.set(transactionDetails.accountName)
        
        // To account
        binding.accountTo.set(transactionDetails.cardName)
        
        binding.feePayment.setPaymentFee(transactionDetails.paymentFee)
        
        binding.fromLabel.isVisible = true
        binding.toLabel.isVisible = true
        binding.currency.set(transactionDetails.currencyIcon)
        
        binding.cardTypeTo.isVisible = true
        // -1 means no icon; cardTypeTo is still made visible and keeps whatever image it already
        // had.
        transactionDetails.cardNetworkIcon.takeIf { it != -1 }?.let {
          binding.cardTypeTo.setImageResource(it)
        }
      }
      
      else -> {
        
        // Notification Type
        binding.notificationType.set(transactionDetails.type)
        
        // Send/Received/Balance
        binding.amountSent.setAmount(
          transactionDetails.sentAmount,
          transactionDetails.financialType,
          transactionDetails.isFeeTransaction
        )
        
        // Rendering order matters here: account name is set after currency, so its show/hide of
        // the currency view wins, and renderExchangeRate may later hide amountSent after it was
        // shown here.
        binding.amountAbsolute.setAmount(
          transactionDetails.absoluteAmount,
          transactionDetails.financialType,
          transactionDetails.isFeeTransaction
        )
        
        // Account currency
        binding.currency.set(transactionDetails.currencyIcon)
        
        // Account Name
        binding.account.setAccountName(transactionDetails.accountName)
        
        // Masked pan
        binding.cardPan.set(transactionDetails.maskedPan)
        
        // Card network icon
        transactionDetails.cardNetworkIcon
          .takeIf { it != -1 }
          ?.let { binding.cardPan.setDrawableStart(ContextCompat.getDrawable(context, it)) }
        
        // Exchange rate
        renderExchangeRate()
        
        // Payment fee
        binding.feePayment.setPaymentFee(transactionDetails.paymentFee)
        
        // Exchange fee
        binding.feeConversion.setConversionFee(
          transactionDetails.conversionFee, transactionDetails.sentAmount.isNotEmpty()
        )
        
        // ECB Markup
        binding.ecbMarkup.setEcbMarkup(transactionDetails.ecbMarkup)
      }
    }
  }
  
  private fun TextView.set(text: String) {
    // An empty string hides the view and any other text shows it, so one call covers both cases.
    isVisible = text.isNotEmpty()
    this.text = text
  }
  
  private fun TextView.setAmount(
    amount: String,
    financialType: FinancialType,
    isFeeTransaction: Boolean = false
  ) {
    set(amount)
    // The fee flag takes precedence over the financial type; a type other than DEBIT or CREDIT
    // leaves the current color as it was.
    if (isFeeTransaction) {
      setTextColor(amountFeeColor)
    } else {
      when (financialType) {
        FinancialType.DEBIT -> setTextColor(amountDebitColor)
        FinancialType.CREDIT -> setTextColor(amountCreditColor)
        else -> Unit
      }
    }
  }
  
  private fun TextView.setAccountName(name: String) {
    set(name)
    // The currency view is shown only when there is an account name, overriding the visibility set
    // by currency.set.
    if (name.isNotEmpty()) binding.currency.show() else binding.currency.hide()
  }
  
  private fun ImageView.set(@DrawableRes iconRes: Int) {
    // Any non-positive resource id, such as 0, hides the image.
    isVisible = iconRes > 0
    if (isVisible) setImageResource(iconRes)
  }
  
  private fun TextView.setExchangeRate(rate: RatePresentation) {
    // An empty rate returns early and leaves the view's visibility and text unchanged; it does not
    // hide it.
    if (rate.isEmpty()) return
    show()
    
    this.text = rate.toString(context)
    // The listener captures this rate, so clicks always render the reverse of it.
    this.setOnClickListener(RateClickListener(rate))
  }
  
  private fun TextView.setPaymentFee(fee: FeePresentation) {
    setFee(fee, R.string.transaction_details_payment_fee)
  }
  
  private fun TextView.setConversionFee(fee: FeePresentation, isAmountWasSent: Boolean) {
    setFee(
      fee,
      if (isAmountWasSent) {
        // With a sent amount the fee is labelled as a conversion fee; without one the payment-fee
        // currency pattern is used.
        R.string.transaction_details_conversion_fee
      } else {
        R.string.payment_fee_currency_amount
      }
    )
  }
  
  private fun TextView.setEcbMarkup(ecbMarkup: String) {
    if (ecbMarkup.isEmpty()) return
    show()
    text = context.getString(R.string.ecb_markup, ecbMarkup)
  }
  
  private fun TextView.setFee(fee: FeePresentation, @StringRes pattern: Int) {
    // An empty fee returns early without hiding the view.
    if (fee.isEmpty()) return
    show()
    // Formats currency and the amount converted from coins, then upper-cases with an English
    // locale so the result does not vary with the device locale.
    text = context.getString(pattern, fee.currency, fee.amount.coinsToString())
      .toUpperCase(Locale.ENGLISH)
  }
  
  private fun renderExchangeRate() {
    // Reads the property, which the setter has already assigned, so it equals the details being
    // rendered.
    val details = details
    // Exchange rate
    binding.rate.setExchangeRate(details.exchangeRate)
    // Only when both amounts exist is the account currency shown; equal amounts mean no
    // conversion, e.g. "10.00" and "10.00" hide the rate, sent amount and account currency, while
    // "10.00" and "9.20" keep them.
    if (
      details.sentAmount.isNotEmpty() &&
      details.absoluteAmount.isNotEmpty()
    ) {
      binding.accountCurrency.show()
      
      if (details.sentAmount == details.absoluteAmount) {
        hideExchangeRate()
      }
    }
  }
  
  private fun hideExchangeRate() {
    binding.run {
      rate.hide()
      amountSent.hide()
      accountCurrency.hide()
    }
  }
  
  /**
   * Inner so it can use the enclosing view's context when formatting the reversed rate.
   */
  private inner class RateClickListener(private val rate: RatePresentation) : ClickListenerWrapper() {
    override fun onClickWrapped(view: View) {
      (view as TextView).text = rate.reverse().toString(context)
    }
  }
}
