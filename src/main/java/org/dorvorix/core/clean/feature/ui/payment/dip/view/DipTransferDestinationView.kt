/*
 * Shows the chosen payee in a read-only field and exposes it to a form engine through IFormInput.
 * Taps land on a cover view, so the caller opens its own picker and then assigns selectedPayee,
 * which redraws the field. Most form calls pass straight through to the inner destinationPayee
 * widget, and the value the form reads is the payee name.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.core.databinding.ViewPaymentDestinationDipTransferBinding
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.form.IFormInputListener

class DipTransferDestinationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr), IFormInput<CharSequence> {

    /**
     * The two-argument binding inflate adds the layout's children directly to this view, with no
     * extra wrapper.
     */
    val binding = ViewPaymentDestinationDipTransferBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DipTransferDestinationView, defStyleAttr, 0).use {
            // A missing header attribute gives an empty title.
            binding.destinationHeader.setTitleText(it.getString(R.styleable.DipTransferDestinationView_dip_transfer_destination_header) ?: "")
        }

        // Animates changes to the child layout, such as the payee field switching between its
        // empty and filled states.
        layoutTransition = LayoutTransition()
        // The payee field can't be typed into; the only way to change it is the tap-driven flow on
        // the cover.
        binding.destinationPayee.setReadOnly(true, false)
    }

    /**
     * Listeners go on the cover view, not on this layout, so a tap over the payee field reaches
     * the caller.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.destinationPayeeCover.setOnClickListener(listener)
    }

    /**
     * Every assignment redraws the field, even when the value is unchanged; the view starts in the
     * Loading state.
     */
    var selectedPayee: PayeeModel = PayeeModel.Loading
        set(value) {
            field = value
            renderPayee(value)
        }

    override fun getValue(): CharSequence = selectedPayee.name

    override fun setValue(value: CharSequence) {}

    override fun getWidgetName(): String = binding.destinationPayee.labelText?.toString().orEmpty()

    override fun isDialogType(): Boolean = false

    override fun setWidgetErroredState(isErrored: Boolean) {
        binding.destinationPayee.setWidgetErroredState(isErrored)
    }

    override fun isReadOnly(): Boolean = false

    override fun setReadOnly(readOnly: Boolean) {}

    /**
     * Fires the cover's click listener as if the user had tapped it, then clears any error shown
     * earlier.
     */
    override fun startInput() {
        binding.destinationPayeeCover.performClick()
        setWidgetErroredState(false)
    }

    override fun endInput(isRequestNext: Boolean) {
        binding.destinationPayee.endInput(isRequestNext)
    }

    override fun addInputListener(listener: IFormInputListener<CharSequence>) {
        binding.destinationPayee.addInputListener(listener)
    }

    /**
     * Goes through the overridden setOnClickListener, so this listener also ends up on the cover.
     */
    override fun setGlobalClickListener(clickListener: OnClickListener?) {
        setOnClickListener(clickListener)
    }

    /**
     * Data sets the name and loads the small avatar, with R.drawable.ic_ava_small passed as well;
     * Loading only clears the text.
     */
    private fun renderPayee(payee: PayeeModel) {
        when (payee) {
            is PayeeModel.Data -> {
                binding.destinationPayee.value = payee.name
                payee.smallAvatar.loadImage(binding.destinationPayee, R.drawable.ic_ava_small)
            }
            PayeeModel.Loading -> {
                binding.destinationPayee.value = String.empty()
            }
        }
    }
}
