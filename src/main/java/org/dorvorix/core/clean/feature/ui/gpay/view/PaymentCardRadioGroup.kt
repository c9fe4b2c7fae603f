/*
 * Vertical layout with a section header above a radio group that shows one row per card. Assigning
 * the cards list rebuilds every row, each a radio button followed by a divider, and checks the
 * first button. Selection reaches callers through the listener set on the inner group. The title
 * can be replaced after the default one set in the header.
 */
package org.dorvorix.core.clean.feature.ui.gpay.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.radiobutton.MaterialRadioButton

import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.getAttributeDrawable
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.setDrawableEnd
import org.dorvorix.base.extension.setDrawableStart
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.gpay.model.CardPresentation
import org.dorvorix.core.views.popup.SectionHeader

class PaymentCardRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both children are created on first access, which happens in init when they are added.
     */
    private val header by lazy { buildHeader() }
    private val radioGroup by lazy { buildRadioGroup() }

    init {
        orientation = VERTICAL

        addView(header)
        addView(radioGroup)
    }

    var cards: List<CardPresentation> = emptyList()
        set(cards) {
            field = cards
            // Every assignment re-renders, even with the same list.
            renderCards()
        }

    fun setTitle(@StringRes title: Int) = header.setTitleText(title)

    fun setOnCardChosenListener(listener: (RadioGroup, Int) -> Unit) {
        radioGroup.setOnCheckedChangeListener { group, id ->
            listener(group, id)
        }
    }

    private fun renderCards() {
        with(radioGroup) {
            // Old buttons and dividers are dropped before the new list is added.
            removeAllViews()

            // Children alternate button, divider, so index 0 is the first card's button; with an
            // empty list nothing is checked, and checking it fires any listener already set.
            cards.forEach {
                addView(buildRadioButton(it))
                addView(buildDivider())
            }

            (getChildAt(0) as? RadioButton)?.isChecked = true
        }
    }

    private fun buildHeader() = SectionHeader(context, null).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.getDimensionPX(R.dimen.section_header_height)
        )

        setTitleText(R.string.android_pay_select_card)
    }

    private fun buildRadioGroup() = RadioGroup(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        background = context.getAttributeDrawable(R.attr.colorSurface)

        // Animates rows as they are removed and added on each re-render.
        layoutTransition = LayoutTransition()
    }

    private fun buildRadioButton(card: CardPresentation) = MaterialRadioButton(context).apply {
        layoutParams = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        gravity = Gravity.CENTER_VERTICAL
        // Hides the standard circle; the end drawable shows the checked state instead.
        buttonDrawable = null

        background = context.getAttributeDrawable(android.R.attr.selectableItemBackground)

        setDrawableStart(ContextCompat.getDrawable(context, R.drawable.ic_card))
        setDrawableEnd(ContextCompat.getDrawable(context, R.drawable.radiobutton_state))

        val verticalPadding = context.getDimensionPX(R.dimen.margin_thin)
        val horizontalPadding = context.getDimensionPX(R.dimen.margin_wide)

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        // Icon gap reuses the thin vertical margin.
        setCompoundDrawablePadding(verticalPadding)

        // The tag carries the card type, not its id.
        tag = card.type

        setTextColor(context.getAttributeColor(R.attr.colorOnSurface))
        setText(card.typeName)
    }

    private fun buildDivider() = View(context).apply {
        layoutParams = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.getDimensionPX(R.dimen.margin_divider)
        )

        // The divider is filled with the window background colour.
        background = context.getAttributeDrawable(android.R.attr.colorBackground)
    }
}
