/*
 * Builds optional read-only text rows for transaction details. Seven concrete factories each pair
 * one fixed label resource with one nullable string, and each produce passes both to the shared
 * produceText. That helper returns null for a null or empty value. Otherwise it returns a
 * FloatingLabelTextView carrying the label and value, a new view id, full-width wrap-height frame
 * params and the thin top margin.
 */
package org.dorvorix.core.clean.feature.ui.view.details.optional

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.StringRes
import org.dorvorix.base.extension.getDimension
import org.dorvorix.base.extension.setMarginTop
import org.dorvorix.core.R
import org.dorvorix.widget.floatinglabel.textview.FloatingLabelTextView

/**
 * Makes one optional row of the details for OptionalDetailsRenderer; null means the row is left
 * out.
 */
abstract class OptionalDetailsViewFactory {

    /**
     * Every factory here builds a new view on each call, or returns null, so one result is never
     * shared between two parents.
     */
    abstract fun produce(context: Context): View?

    /**
     * A read-only labelled text, or null when there is no value. The row gets a fresh id, because
     * the renderer wires constraints by view id, and margin layout params for its top margin.
     */
    protected fun produceText(context: Context, @StringRes label: Int, value: String?): View? =
        value?.takeIf { it.isNotEmpty() }?.let { text ->
            FloatingLabelTextView(context).apply {
                id = View.generateViewId()
                setLabelText(label)
                setValue(text)
                setReadOnly(true, false)
                // These params are set before setMarginTop so the margin goes into them; assigning
                // them after it would replace the params and drop the margin.
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setMarginTop(context.getDimension(R.dimen.margin_thin).toInt())
            }
        }
}

/**
 * StatusDetailsViewFactory(null) and StatusDetailsViewFactory("") both produce null, while " "
 * yields a row, because only emptiness is tested and blank text is not.
 */
class StatusDetailsViewFactory(private val status: String?) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? = produceText(context, R.string.trans_details_status, status)
}

class FinishDateDetailsViewFactory(private val finishDate: String?) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? = produceText(context, R.string.trans_details_finish_date, finishDate)
}

class MadeByDetailsViewFactory(private val madeBy: String?) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? = produceText(context, R.string.trans_details_made_by, madeBy)
}

class CategoryDetailsViewFactory(private val category: String?) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? = produceText(context, R.string.trans_details_category, category)
}

class NoteDetailsViewFactory(private val note: String?) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? = produceText(context, R.string.trans_details_note, note)
}

class WarningDetailsViewFactory(private val warning: String?) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? = produceText(context, R.string.trans_details_warning, warning)
}

class HintDetailsViewFactory(private val hint: String?) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? = produceText(context, R.string.trans_details_hint, hint)
}
