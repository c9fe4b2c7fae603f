/*
 * Builds a row that places a text label and an optional icon beside an inner check box, and lets
 * the whole row toggle that box. Construction reads styled attributes once for the initial checked
 * state, label, gravity, text appearance, icon and padding, then forwards row clicks to the inner
 * box. The label's alpha follows the checked state: changes from a click, from the isChecked
 * setter and from setValue all reach updateTextColor. Insets are stored as the view's own padding,
 * so the inset properties and setPadding share one state. As a form input it reports the checked
 * flag as its value and the label as its name.
 */
package org.dorvorix.core.clean.feature.ui.view.checkbox

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import org.dorvorix.base.extension.disable
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.enable
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewMirroredCheckboxBinding
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.form.IFormInputListener

class MirroredCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.mirroredCheckBoxStyle
) : ConstraintLayout(context, attrs, defStyleAttr), IFormInput<Boolean> {

    /**
     * The two-argument binding inflate attaches the layout's views to this view, which is why no
     * addView call follows.
     */
    private val binding = ViewMirroredCheckboxBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        // Attributes set in XML take precedence over the mirroredCheckBoxStyle theme attribute,
        // which in turn takes precedence over the CheckBox_Mirrored fallback style.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MirroredCheckBox,
            R.attr.mirroredCheckBoxStyle,
            R.style.CheckBox_Mirrored
        ).apply {
            try {
                val checkBoxChecked = getBoolean(R.styleable.MirroredCheckBox_checked, false)
                binding.internalCheckBox.isChecked = checkBoxChecked
                binding.internalTextView.text = getString(R.styleable.MirroredCheckBox_android_text)
                // An absent textGravity falls back to 0, which means start aligned and vertically
                // centred; a value outside 0 to 2 throws during inflation.
                binding.internalTextView.gravity = getGravity(
                    this,
                    R.styleable.MirroredCheckBox_textGravity,
                    0
                )

                val textAppearance = getResourceId(
                    R.styleable.MirroredCheckBox_textAppearance,
                    R.style.TextAppearance_OnSurface
                )

                TextViewCompat.setTextAppearance(binding.internalTextView, textAppearance)
                // Sets the starting label alpha from the checked attribute, so an unchecked box
                // starts with its text at 0.5.
                updateTextColor(checkBoxChecked)

                // getDrawable returns null when iconSrc is unset, and the image is then hidden so
                // it takes no space.
                val icon = getDrawable(R.styleable.MirroredCheckBox_iconSrc).apply {
                    binding.internalImageView.setImageDrawable(this)
                }

                binding.internalImageView.visibility = if (icon == null) GONE else VISIBLE

                // Start and end default to margin_wide and top and bottom to margin_small, and
                // each inset attribute can override its side.
                val insertDefault = context.getDimensionPX(R.dimen.margin_small)
                val insertHorizDefault = context.getDimensionPX(R.dimen.margin_wide)

                val insertStart =
                    getDimensionPixelSize(R.styleable.MirroredCheckBox_insetStart, insertHorizDefault)
                val insertEnd =
                    getDimensionPixelSize(R.styleable.MirroredCheckBox_insetEnd, insertHorizDefault)
                val insertTop =
                    getDimensionPixelSize(R.styleable.MirroredCheckBox_insetTop, insertDefault)
                val insertBottom =
                    getDimensionPixelSize(R.styleable.MirroredCheckBox_insetBottom, insertDefault)

                setPadding(insertStart, insertTop, insertEnd, insertBottom)
            } finally {
                // The TypedArray is recycled even when gravity parsing throws.
                recycle()
            }
        }

        // The no-op listener is still needed because the wrapper added by
        // setOnCheckedChangeListener updates the label alpha, so user clicks dim or brighten the
        // text.
        setOnCheckedChangeListener { _, _ ->}

        // A click anywhere on the row is forwarded to the inner box, which toggles it and fires
        // its change listener.
        setOnClickListener { binding.internalCheckBox.performClick() }
        isClickable = true
        isFocusable = true

        // Animates child changes such as the icon switching between GONE and VISIBLE.
        layoutTransition = LayoutTransition()
    }

    /**
     * The setter updates the alpha itself as well, because the inner box fires no change event
     * when it already holds the requested state.
     */
    var isChecked: Boolean
        get() = binding.internalCheckBox.isChecked
        set(checked) {
            binding.internalCheckBox.isChecked = checked
            updateTextColor(checked)
        }

    /**
     * Replaces any earlier listener on the inner box; the wrapper calls updateTextColor after the
     * caller's listener, so callers need not handle the alpha.
     */
    fun setOnCheckedChangeListener(listener: (CompoundButton, Boolean) -> Unit) {
        binding.internalCheckBox.setOnCheckedChangeListener { view, isChecked ->
            listener(view, isChecked)
            updateTextColor(isChecked)
        }
    }

    /**
     * Falls back to an empty string when the label has no text, so the getter never returns null.
     */
    var text: CharSequence
        get() = binding.internalTextView.text ?: String.empty()
        set(value) {
            binding.internalTextView.text = value
        }

    fun setText(@StringRes text: Int) {
        this.text = context.getString(text)
    }

    fun setText(text: CharSequence, type: TextView.BufferType) {
        binding.internalTextView.setText(text, type)
    }

    /**
     * Setting null hides the image and setting a drawable shows it; the getter reads back whatever
     * the image view currently holds.
     */
    var icon: Drawable?
        get() = binding.internalImageView.drawable
        set(value) {
            binding.internalImageView.setImageDrawable(value)
            binding.internalImageView.visibility = if (value == null) GONE else VISIBLE
        }

    fun setIcon(@DrawableRes iconRes: Int) {
        this.icon = AppCompatResources.getDrawable(context, iconRes)
    }

    /**
     * Each inset setter rewrites one side of the padding and keeps the other three, so insetTop =
     * 8 on padding (16, 4, 16, 4) gives (16, 8, 16, 4).
     */
    var insetStart: Int
        get() = paddingStart
        set(value) {
            setPadding(value, paddingTop, paddingEnd, paddingBottom)
        }

    var insetEnd: Int
        get() = paddingEnd
        set(value) {
            setPadding(paddingStart, paddingTop, value, paddingBottom)
        }

    var insetTop: Int
        get() = paddingTop
        set(value) {
            setPadding(paddingStart, value, paddingEnd, paddingBottom)
        }

    var insetBottom: Int
        get() = paddingBottom
        set(value) {
            setPadding(paddingStart, paddingTop, paddingEnd, value)
        }

    /**
     * Checked labels are fully opaque and unchecked ones half transparent.
     */
    private fun updateTextColor(isChecked: Boolean) {
        binding.internalTextView.alpha = if (isChecked) 1f else 0.5f
    }

    // Maps the textGravity attribute (0 = start, 1 = center, 2 = end) to a Gravity value
    private fun getGravity(array: TypedArray, index: Int, defValue: Int): Int {
        return when (array.getInteger(index, defValue)) {
            0 -> Gravity.START or Gravity.CENTER_VERTICAL
            1 -> Gravity.CENTER
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> throw IllegalArgumentException(
                "Invalid value specified for swipe_descriptionGravity. Use \"start\", \"center\", \"end\" or leave blank for default."
            )
        }
    }

    /**
     * IFormInput implementations
     */
    override fun getValue(): Boolean? = isChecked

    /**
     * A null value is ignored and leaves the current state unchanged; any other value goes through
     * the isChecked setter, which updates both the box and the alpha.
     */
    override fun setValue(value: Boolean?) {
            if (value == null) return
            else {
                isChecked = value
                return
            }
        }

    override fun setWidgetErroredState(isErrored: Boolean) {
        // not applicable
    }

    override fun addInputListener(listener: IFormInputListener<Boolean?>) {
        // not applicable
    }

    /**
     * The label text serves as the name the form reports for this field.
     */
    override fun getWidgetName(): String = text.toString()

    /**
     * The box counts as read-only if clicking is switched off or the view is disabled.
     */
    override fun isReadOnly(): Boolean = isClickable.not() || isEnabled.not()

    override fun setReadOnly(isReadOnly: Boolean) {
            if (isReadOnly) disable() else enable()
        }

    override fun startInput() {
        // not applicable
    }

    override fun endInput(isRequestNext: Boolean) {
        // not applicable
    }

    override fun setGlobalClickListener(clickListener: OnClickListener?) {
        // not applicable
    }

    override fun isDialogType(): Boolean = false

}
