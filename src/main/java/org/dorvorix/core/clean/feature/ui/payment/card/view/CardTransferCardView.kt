/*
 * A compound ConstraintLayout for entering a card's name and number, with an optional header, a
 * card-type icon and a clickable action icon. Construction inflates the layout into this view,
 * reads the header text from XML attributes and hides the header when no text is given. setName
 * and setPan write values into the two fields and switch their error state. The icon setters show
 * an icon only when a drawable is present, and isReadOnly is passed on to both fields.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.databinding.ViewCardCardTransferBinding

class CardTransferCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The initializer sets the backing field directly without running this setter, so the setter
     * never touches binding before binding has been inflated.
     */
    var isReadOnly: Boolean = false
        set(value) {
            field = value

            binding.cardName.setReadOnly(value)
            binding.cardPan.setReadOnly(value)
        }

    /**
     * Passing this as the parent attaches the inflated children directly to this view.
     */
    val binding = ViewCardCardTransferBinding.inflate(LayoutInflater.from(context), this)

    private var action: () -> Unit = {}

    init {

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CardTransferCardView,
            defStyleAttr,
            0
        )

        // The finally block recycles the TypedArray even when reading the header throws.
        try {
            val headerText =
                typedArray.getString(R.styleable.CardTransferCardView_card_transfer_card_header) ?: ""

            binding.cardHeader.apply {
                setTitleText(headerText)

                // A missing attribute gives "", so the header is set to GONE and no empty title
                // row is shown.
                visibility = if (headerText.isNotEmpty()) View.VISIBLE else View.GONE
            }
        } finally {
            typedArray.recycle()
        }

        // Animates layout changes, such as an icon's visibility switching between VISIBLE and
        // GONE.
        layoutTransition = LayoutTransition()
    }

    // region: getters and setters

    fun getPan(): String {
        return (binding.cardPan.value).toString()
    }

    fun getActionIcon(): Drawable? {
        return binding.cardActionIcon.drawable
    }

    fun setActionIcon(iconDrawable: Drawable?) {
        binding.cardActionIcon.apply {
            setImageDrawable(iconDrawable)
            visibility = if (iconDrawable != null) View.VISIBLE else View.GONE
        }
    }

    fun getCardTypeIcon(): Drawable? {
        return binding.cardTypeIcon.drawable
    }

    fun setCardTypeIcon(iconDrawable: Drawable?) {
        binding.cardTypeIcon.apply {
            setImageDrawable(iconDrawable)
            visibility = if (iconDrawable != null) View.VISIBLE else View.GONE
        }
    }

    fun getAction(): () -> Unit {
        return action
    }

    /**
     * The lambda is stored for getAction and set as the icon's click handler, so each call
     * replaces the previous handler.
     */
    fun setAction(action: () -> Unit) {
        this.action = action
        binding.cardActionIcon.setOnClickListener { action() }
    }

    // endregion

    //region: fun-helpers

    fun setName(name: String, isValid: Boolean = true) {
        binding.cardName.apply {
            setValueIfChanged(name)

            val isErrored = not(isValid)

            setWidgetErroredState(isErrored)

            // startInput() runs only for an invalid name. A valid name just clears the error
            // state.
            if (isErrored) startInput()
        }
    }

    fun setPan(pan: String, isValid: Boolean = true, hint: String = String.empty()) {
        binding.cardPan.apply {
            setValueIfChanged(pan)

            val isErrored = not(isValid)

            setWidgetErroredState(isErrored)

            // The label is set on every call, so calling setPan without a hint resets the label to
            // String.empty().
            setLabelText(hint)

            if (isErrored) startInput()
        }
    }

    fun setActionIcon(@DrawableRes resourceId: Int?) {
        // Because this uses .let and not ?.let, null also reaches the lambda. For example,
        // setActionIcon(-1) and setActionIcon(null) both end in setActionIcon(null as Drawable?),
        // which hides the icon.
        resourceId?.takeIf { it != -1 }.let {
            setActionIcon(it?.let { id -> AppCompatResources.getDrawable(context, id) })
        }
    }

    fun setCardTypeIcon(@DrawableRes resourceId: Int?) {
        // Same mapping as setActionIcon: null or -1 becomes a null drawable, which hides the
        // card-type icon.
        resourceId?.takeIf { it != -1 }.let {
            setCardTypeIcon(it?.let { id -> AppCompatResources.getDrawable(context, id) })
        }
    }

    /**
     * The length counts the formatted text, and it is passed unchanged to the pan field.
     */
    fun setMaxLength(formattedLength: Int) {
        binding.cardPan.setMaxLength(formattedLength)
    }

    //endregion

}
