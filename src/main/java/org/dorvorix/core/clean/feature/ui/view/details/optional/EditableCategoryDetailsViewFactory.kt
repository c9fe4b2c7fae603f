/*
 * Builds the category dropdown for editable details, or no view at all when no category is
 * selected. Each CategoryPresentation becomes a PaymentReason with the same id and name. A choice
 * made in the dropdown is turned back into a CategoryPresentation and passed to
 * onSelectedListener. The dropdown's before-open callback goes to onOpenedListener.
 */
package org.dorvorix.core.clean.feature.ui.view.details.optional

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import org.dorvorix.base.extension.getDimension
import org.dorvorix.base.extension.setMarginTop
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.details.optional.model.CategoryPresentation
import org.dorvorix.core.components.dropdown.paymentreason.PaymentReasonDropdown
import org.dorvorix.core.model.PaymentReason

class EditableCategoryDetailsViewFactory(
    private val categories: List<CategoryPresentation>,
    private val selectedCategory: String?,
    private val onSelectedListener: (CategoryPresentation) -> Unit,
    private val onOpenedListener: () -> Unit,
) : OptionalDetailsViewFactory() {
    override fun produce(context: Context): View? {
        // A null selectedCategory returns null rather than an empty dropdown, so
        // OptionalDetailsRenderer adds no view and anchors nothing for this factory.
        return selectedCategory?.let {
            PaymentReasonDropdown(
                context,
                null,
                R.style.FloatingEditText
            ).apply {
                // The renderer connects constraints by view id, so each produced view needs its
                // own id.
                id = View.generateViewId()
                setCaption(context.getString(R.string.trans_details_category))
                layoutParams = FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                // OptionalDetailsRenderer reads this top margin back and uses it as the constraint
                // margin.
                setMarginTop(context.getDimension(R.dimen.margin_thin).toInt())
                setBeforeOpenListener { onOpenedListener.invoke() }
                addOnSelectedItemChangedListener {
                    onSelectedListener.invoke(CategoryPresentation(id = it.id, name = it.name))
                }
                setItemList(categories.map { PaymentReason(it.name).also { reason ->
                    reason.id = it.id
                } })
                // Matches by name: leaves the dropdown unselected if no category has that
                // name, and picks the earliest on duplicate names.
                categories.firstOrNull { it.name == selectedCategory }?.let {
                    setSelectedItem(PaymentReason(it.name).also { reason -> reason.id = it.id })
                }
                setArrowIconVisible(true)
            }
        }
    }
}
