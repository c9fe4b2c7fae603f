/*
 * Frame layout that inflates the date separator layout into itself and shows the given date text
 * in its date TextView.
 */
package org.dorvorix.core.clean.base.presentation.recycler.decoration

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R

class DateSeparatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    date: String = String.empty(),
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dateTextView: TextView by lazy { findViewById(R.id.date) }

    /**
     * Inflation must come before setDate, because the lazy lookup of the date TextView only finds
     * it once the layout is attached.
     */
    init {
        this.inflate(
            /* layoutId = */ R.layout.view_date_separator,
            /* attachToRoot = */ true,
        )

        setDate(date = date)
    }

    private fun setDate(date: String) {
        dateTextView.text = date
    }
}
