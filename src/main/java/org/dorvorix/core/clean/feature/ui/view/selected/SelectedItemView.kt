/*
 * Shows a labelled text field with a trailing arrow that acts as a tappable selection row inside a
 * form. Callers assign a State, which binds its own content into the inflated layout and decides
 * through isReadOnly whether the row stays interactive. Mutability and the click listener live
 * together in one MutabilityState. Every change goes through setMutabilityState, which reapplies
 * arrow visibility, the listener and clickability to the cover view. Most form input calls are
 * forwarded to the inner text field.
 */
package org.dorvorix.core.clean.feature.ui.view.selected

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.marginBottom
import org.dorvorix.base.extension.marginEnd
import org.dorvorix.base.extension.marginStart
import org.dorvorix.base.extension.marginTop
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewSelectedItemBinding
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.form.IFormInputListener

class SelectedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.selectedItemViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr), IFormInput<CharSequence> {

    private val binding = ViewSelectedItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Kept apart from state so a listener set before or after a state change survives; each update
     * copies it and changes one field.
     */
    private var mutabilityState = MutabilityState()
    interface State {
        val isReadOnly: Boolean

        fun bind(binding: ViewSelectedItemBinding)

        object Empty : State {
            override fun bind(binding: ViewSelectedItemBinding) {}

            override val isReadOnly = false
        }
    }

    /**
     * Assigning a state binds it and then sets mutability from isReadOnly. The initial value is
     * written to the backing field directly, so this setter does not run during construction.
     */
    var state: State = State.Empty
        set(value) {
            field = value
            field.bind(binding)
            setMutabilityState(mutabilityState.copy(isMutable = !value.isReadOnly))
        }

    init {
        // Styled attributes are read once; recycle in finally releases the TypedArray even if a
        // read throws.
        context.obtainStyledAttributes(attrs, R.styleable.SelectedItemView, R.attr.selectedItemViewStyle, R.style.SelectedItemView).apply {
            try {
                binding.text.labelText = getString(R.styleable.SelectedItemView_label) ?: ""
                val defaultMarginStartEnd = context.getDimensionPX(R.dimen.margin_wide)
                val defaultMarginTopBottom = context.getDimensionPX(R.dimen.margin_small)
                insetTop = getDimensionPixelSize(R.styleable.SelectedItemView_insetTop, 0)
                insetStart = getDimensionPixelSize(R.styleable.SelectedItemView_insetStart, defaultMarginStartEnd)
                insetBottom = getDimensionPixelSize(R.styleable.SelectedItemView_insetBottom, 0)
                insetEnd = getDimensionPixelSize(R.styleable.SelectedItemView_insetEnd, defaultMarginTopBottom)
            } finally {
                recycle()
            }
        }

        // Animates the arrow appearing and disappearing when mutability toggles its visibility.
        layoutTransition = LayoutTransition()

        binding.text.setReadOnly(true, false)

    }

    /**
     * Insets map onto margins of child views: start, top and bottom on the text, end on the arrow.
     */
    var insetStart: Int
        get() = binding.text.marginStart
        set(value) { binding.text.marginStart = value }

    var insetEnd: Int
        get() = binding.textArrow.marginEnd
        set(value) { binding.textArrow.marginEnd = value }

    var insetTop: Int
        get() = binding.text.marginTop
        set(value) { binding.text.marginTop = value }

    var insetBottom: Int
        get() = binding.text.marginBottom
        set(value) { binding.text.marginBottom = value }

    private fun setMutabilityState(value: MutabilityState) {
        mutabilityState = value
        applyMutability(mutabilityState)
    }

    /**
     * The listener is attached to textCover, not to this view, and only while the row is mutable.
     */
    override fun setOnClickListener(listener: OnClickListener?) =
        setMutabilityState(mutabilityState.copy(_clickListener = listener))

    override fun getValue(): CharSequence = binding.text.value

    override fun setValue(value: CharSequence) {}

    override fun isReadOnly() = !mutabilityState.isMutable

    override fun getWidgetName(): String = binding.text.labelText?.toString() ?: ""

    /**
     * Clicking the cover triggers the stored listener when the row is mutable, then any error
     * shown on the field is cleared.
     */
    override fun startInput() {
        binding.textCover.performClick()
        setWidgetErroredState(false)
    }
    override fun endInput(isRequestNext: Boolean) {
        binding.text.endInput(isRequestNext)
    }
    override fun isDialogType() = false
    override fun setReadOnly(readOnly: Boolean) {}

    override fun setGlobalClickListener(clickListener: OnClickListener?) = setOnClickListener(clickListener)

    override fun addInputListener(listener: IFormInputListener<CharSequence>) {
        binding.text.addInputListener(listener)
    }

    override fun setWidgetErroredState(isErrored: Boolean) {
        binding.text.setWidgetErroredState(isErrored)
    }

    fun setLabel(label: String) {
        binding.text.labelText = label
    }

    private fun applyMutability(mutability: MutabilityState) = with(binding) {
        textArrow.visibility = if (mutability.isMutable) VISIBLE else GONE
        textCover.setOnClickListener(mutability.clickListener)
        textCover.isClickable = mutability.isMutable
        textCover.isFocusable = mutability.isMutable
    }

    private data class MutabilityState(
        val isMutable: Boolean = true,
        private val _clickListener: OnClickListener? = null
    ) {
        /**
         * Example: a State with isReadOnly true gives isMutable false, so this returns null and
         * applyMutability detaches the listener while hiding the arrow.
         */
        val clickListener get() = if (isMutable) _clickListener else null
    }

}
