/*
 * Edits a cardholder name, with an optional no-name card checkbox, a note and a fee view built
 * from one inflated layout. Values set through the name property are kept in a backing field, so
 * the edit text can be cleared while the card is anonymous and filled again later. The checkbox
 * listener asks the onNoNameCheckBoxCheckChanged callback whether to clear the field. Padding
 * given to this view is moved onto its children as margins. The note's top margin follows the
 * checkbox's visibility.
 */
package org.dorvorix.core.clean.feature.ui.card.order.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.getMarginBottom
import org.dorvorix.base.extension.getMarginEnd
import org.dorvorix.base.extension.getMarginStart
import org.dorvorix.base.extension.safeGetString
import org.dorvorix.base.extension.setMarginBottom
import org.dorvorix.base.extension.setMarginEnd
import org.dorvorix.base.extension.setMarginStart
import org.dorvorix.base.extension.setMarginTop
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.card.order.model.CardFeePresentation
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox
import org.dorvorix.core.databinding.ViewCardholderNameBinding
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class CardholderNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewCardholderNameBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    private val nameEditText: FloatingLabelEditText = binding.name
    private val noteTextView = binding.note
    private val cardFee: CardFeeView = binding.cardFee
    private val anonymousCardCheckbox: MirroredCheckBox = binding.noNameCardCheckbox

    /**
     * Holds the last value assigned through name, not text the user typed, and is used to refill
     * the edit text when the no-name state is turned off.
     */
    private var _cardholder: CharSequence = String.empty()

    /**
     * By default the callback returns the checked state it receives, so checking clears the name
     * and unchecking restores it.
     */
    var onNoNameCheckBoxCheckChanged: (Boolean) -> Boolean = { it }

    var label: String
        get() = nameEditText.getLabelText()?.toString().orEmpty()
        set(value) {
            nameEditText.setLabelText(value)
        }
    var name: CharSequence
        get() = nameEditText.getValue() ?: String.empty()
        set(value) {
            _cardholder = value
            // While the card is anonymous the value is stored but the field shows an empty string.
            nameEditText.setValue(if (isAnonymous) String.empty() else value)
        }
    var note: CharSequence
        get() = noteTextView.text ?: String.empty()
        set(value) {
            noteTextView.text = value
        }

    var orderingCardFee: CardFeePresentation
        get() = cardFee.orderingFee
        set(value) {
            cardFee.orderingFee = value
        }
    var monthlyCardFee: CardFeePresentation
        get() = cardFee.monthlyFee
        set(value) {
            cardFee.monthlyFee = value
        }
    var isAnonymous: Boolean
        get() = anonymousCardCheckbox.isChecked
        set(value) {
            anonymousCardCheckbox.isChecked = value
        }
    var isNoNameCardVisible: Boolean
        get() = anonymousCardCheckbox.isShown
        set(value) {
            anonymousCardCheckbox.isVisible = value
            configureNoteMargins(value)
        }
    var isReadOnly: Boolean
        get() = nameEditText.isReadOnly
        set(value) {
            nameEditText.isReadOnly = value
        }


    init {
        // Attributes are applied before the listener is attached, so setting isAnonymous from XML
        // does not call the callback. Because isAnonymous is set before name, the name setter
        // already sees the anonymous state and leaves the field empty.
        applyAttributes(attrs, defStyleAttr)
        anonymousCardCheckbox.setOnCheckedChangeListener { _, it ->
            val isAllowed = onNoNameCheckBoxCheckChanged(it)
            // A true result clears the field; a false result puts back _cardholder.
            nameEditText.setValue(if (isAllowed) String.empty() else _cardholder)
        }
    }

    // The view's own padding is dropped and applied as margins/insets of its children instead.
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(0, 0, 0, 0)
        cardFee.setMarginTop(top)
        cardFee.setMarginStart(left)
        cardFee.setMarginEnd(right)
        binding.cardholderNameContainer.apply {
            setMarginStart(left)
            setMarginEnd(right)
        }

        anonymousCardCheckbox.insetStart = left
        anonymousCardCheckbox.insetEnd = right

        noteTextView.setMarginStart(left)
        noteTextView.setMarginEnd(right)
        noteTextView.setMarginBottom(bottom)

        configureNoteMargins(anonymousCardCheckbox.isVisible)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CardholderNameView,
            defStyleAttr,
            0
        ).run {
            isAnonymous = getBoolean(
                R.styleable.CardholderNameView_cardholder_isNoName,
                DEFAULT_IS_NO_NAME_CARD
            )
            isReadOnly = getBoolean(
                R.styleable.CardholderNameView_cardholder_isReadOnly,
                DEFAULT_IS_READ_ONLY
            )
            getResourceId(R.styleable.CardholderNameView_cardholder_labelText, -1).run {
                label = context.safeGetString(this)
            }
            getResourceId(R.styleable.CardholderNameView_cardholder_name, -1).run {
                name = context.safeGetString(this)
            }

            // Limits the name input to 21 characters.
            nameEditText.addInputFilters(
                InputFilter.LengthFilter(MAX_HOLDER_NAME_LENGTH)
            )

            getInteger(
                R.styleable.CardholderNameView_cardholder_noNameCheckboxVisibility,
                DEFAULT_NO_NAME_CARD_CHECKBOX_VISIBILITY
            ).apply {
                // The integer attribute is used directly as a View visibility constant, and the
                // note margin is matched to it.
                anonymousCardCheckbox.visibility = this
                configureNoteMargins(this == View.VISIBLE)
            }
            // Runs the current padding back through the override, which clears it on this view and
            // turns it into child margins. This comes after the visibility is set so the note
            // margin uses the final state.
            setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
            // The TypedArray is recycled last, after every attribute has been read.
            recycle()
        }
    }

    /**
     * Changes only the note's top margin: 0 when the checkbox is visible, margin_thin when it is
     * hidden. Start, end and bottom are kept as they are. The cast assumes the note uses
     * LinearLayout layout params and throws otherwise.
     */
    private fun configureNoteMargins(isNoNameCardVisible: Boolean) {
        val margin = noteTextView.context.getDimensionPX(R.dimen.margin_thin)
        (noteTextView.layoutParams as LayoutParams).apply {
            setMargins(
                noteTextView.getMarginStart(),
                if (isNoNameCardVisible) 0 else margin,
                noteTextView.getMarginEnd(),
                noteTextView.getMarginBottom()
            )
        }
    }

    companion object {
        const val DEFAULT_NO_NAME_CARD_CHECKBOX_VISIBILITY = View.VISIBLE
        const val DEFAULT_IS_NO_NAME_CARD = false
        const val DEFAULT_IS_READ_ONLY = false

        private const val MAX_HOLDER_NAME_LENGTH = 21
    }
}
