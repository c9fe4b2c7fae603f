/*
 * Orders TransactionPresentation rows by the date, name or amount key chosen at construction, as
 * the adapter's sort uses it. For date and amount, UP is ascending and DOWN is descending. For
 * name it is the other way round: DOWN gives A to Z and UP gives Z to A. Names compare ignoring
 * case, with null treated as an empty string.
 */
package org.dorvorix.core.activity.dashboard

import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.api.utils.DashboardPreferences.SortKind
import org.dorvorix.core.api.utils.DashboardPreferences.SortOrder
import java.util.Comparator
import java.util.Locale

@Suppress("NestedBlockDepth")
class TransactionComparator(
    private val kindType: SortKind,
    private val orderType: SortOrder
) : Comparator<TransactionPresentation> {

    override fun compare(lhs: TransactionPresentation, rhs: TransactionPresentation): Int {

        val lhsCurrencyAmount = lhs.currencyAmount.amount
        val rhsCurrencyAmount = rhs.currencyAmount.amount

        return when (kindType) {
            SortKind.DATE -> when (orderType) {
                SortOrder.DOWN -> -lhs.date.compareTo(rhs.date)
                SortOrder.UP -> lhs.date.compareTo(rhs.date)
            }
            SortKind.NAME -> when (orderType) {
                SortOrder.DOWN -> lhs.fullName.compare(rhs.fullName)
                SortOrder.UP -> -lhs.fullName.compare(rhs.fullName)
            }
            SortKind.AMOUNT -> when (orderType) {
                SortOrder.DOWN -> -lhsCurrencyAmount.compareTo(rhsCurrencyAmount)
                SortOrder.UP -> lhsCurrencyAmount.compareTo(rhsCurrencyAmount)
            }
        }
    }

    /**
     * Lowercasing with Locale.US keeps the order independent of the device locale; for example
     * "alice" against "Bob" compares "alice" with "bob" and gives a negative result.
     */
    private fun String?.compare(string: String?): Int =
        (this.orEmpty().lowercase(Locale.US)).compareTo(string.orEmpty().lowercase(Locale.US))
}
