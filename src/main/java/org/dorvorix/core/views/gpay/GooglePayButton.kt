/*
 * Wraps a Google Pay button image in a FrameLayout that has two looks. After inflating its layout,
 * the constructor reads the addPrefix attribute. Any change to addPrefix runs setMode, which picks
 * the padding, accessibility text and image together. Click listeners are attached to the inner
 * container rather than the frame.
 */
package org.dorvorix.core.views.gpay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.properties.Delegates
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.core.R

internal class GooglePayButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    val buttonContainer: LinearLayout
    private val buttonContent: ImageView

    /**
     * setMode runs only when the value changes. Because it starts as false, a false attribute
     * leaves the inflated layout's padding, description and image as they are.
     */
    var addPrefix by Delegates.observable(false) { _, old, new -> if (old != new) setMode(new) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_googlepay_button, this)

        buttonContainer = findViewById<LinearLayout>(R.id.buttonContentContainer)
        buttonContent = findViewById<ImageView>(R.id.buttonContent)

        obtainAndApplyAttrs(attrs)
    }

    /**
     * Taps are handled by the inner container, so a listener set on this view fires when the
     * container is clicked.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        buttonContainer.setOnClickListener(l)
    }

    private fun obtainAndApplyAttrs(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GooglePayButton)

        try {
            addPrefix = a.getBoolean(R.styleable.GooglePayButton_addPrefix, false)
        } finally {
            a.recycle()
        }
    }

    private fun setMode(show: Boolean) {
        val padding = context.getDimensionPX(if (show) R.dimen.padding_two_letters else R.dimen.padding_one_letter)
        val description = context.getString(if (show) R.string.add_to_googlepay_button_content_description else R.string.googlepay_button_content_description)

        setPadding(padding, padding, padding, padding)
        contentDescription = description

        buttonContent.setImageResource(if(show) R.drawable.add_to_googlepay_button_content else R.drawable.googlepay_button_content)
    }
}
