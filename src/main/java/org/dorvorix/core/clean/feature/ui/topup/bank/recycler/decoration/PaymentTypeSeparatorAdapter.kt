/*
 * Supplies the separator view shown before each list position. Where the payment type differs from
 * the previous item's, it builds a payment-type heading; otherwise it builds a thin blank divider.
 * Items come from the lambda given at construction, and the public getItem wraps that lambda so an
 * out-of-range index becomes null.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.recycler.decoration

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation
import org.dorvorix.core.clean.feature.ui.topup.bank.model.getCredentialsFactory
import org.dorvorix.core.clean.feature.ui.view.recycler.decoration.SeparatorAdapter

internal class PaymentTypeSeparatorAdapter(private val context: Context,
                                         private val getItem: (position: Int) -> CredentialsPresentation)
    : SeparatorAdapter {

    /**
     * Reports true for each non-negative position, 0 included, so the first item also qualifies
     * for a separator.
     */
    override fun hasSeparator(position: Int): Boolean {
        return position >= 0
    }

    override fun getSeparatorView(position: Int): View {
        // An unqualified getItem call resolves to the member function below, not to the lambda
        // property. An index the lambda rejects with IndexOutOfBoundsException therefore gives
        // null here, and the -1 lookup for position 0 relies on that.
        val currentItem = getItem(position)
        val prevItem = getItem(position - 1)

        val separator = when {
            currentItem == null -> null
            // Example: payment types A, A, B at positions 0, 1, 2 give a heading, a plain divider,
            // then a heading.
            prevItem == null || prevItem.paymentType != currentItem.paymentType -> createPaymentTypeSeparator(currentItem)
            else -> createPlainDivider()
        }

        // A null current item falls through to a plain divider instead of returning no view.
        return separator ?: createPlainDivider()
    }

    private fun createPlainDivider(): View {
        val divider = View(context)
        val size = divider.context.getDimensionPX(R.dimen.margin_small)
        divider.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size)

        return divider
    }

    private fun createPaymentTypeSeparator(item: CredentialsPresentation): AccountCredentialsSeparatorView {
        return AccountCredentialsSeparatorView(context, item.paymentType.getCredentialsFactory().title)
    }

    // Positions outside the list yield null instead of throwing
    fun getItem(position: Int): CredentialsPresentation? {
        return try {
            getItem.invoke(position)
        } catch (error: IndexOutOfBoundsException) {
            null
        }
    }

}
