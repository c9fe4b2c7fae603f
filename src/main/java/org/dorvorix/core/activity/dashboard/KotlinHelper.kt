/*
 * Holds one transaction list at top level, shared by every TransactionsAdapter extension here and
 * exposed read-only as transactionsLiveData. setItems converts ReportTransaction rows, and sort
 * reorders the adapter's current rows with TransactionComparator. Both assign the same list to the
 * adapter and publish it, so positions in the LiveData match adapter positions.
 * findSelectedItemPosition then looks up the item from selectedLiveData by id in that published
 * list. configureTransactionList only builds the RecyclerView's adapter, layout and decorations,
 * and LiveData.value must be set on the main thread.
 */
package org.dorvorix.core.activity.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.core.R
import org.dorvorix.core.activity.dashboard.converter.toTransactionPresentation
import org.dorvorix.core.activity.home.adapter.TransactionsAdapter
import org.dorvorix.core.activity.home.model.TransactionItem
import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.api.utils.DashboardPreferences.SortKind
import org.dorvorix.core.api.utils.DashboardPreferences.SortOrder
import org.dorvorix.core.clean.base.presentation.recycler.decoration.DateDecorationAdapter
import org.dorvorix.core.clean.base.presentation.recycler.decoration.DateItemDecoration
import org.dorvorix.core.clean.base.presentation.recycler.decoration.FooterItemDecoration
import org.dorvorix.core.clean.feature.ui.dashboard.details.event.DetailsEvent
import org.dorvorix.core.model.ReportTransaction
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.dorvorix.ui.view.recycler.HeaderItemDecoration

private val transactions = MutableLiveData<List<TransactionPresentation>>()

val transactionsLiveData: LiveData<List<TransactionPresentation>> = transactions

val selectedLiveData = MutableLiveData<DetailsEvent.ItemSelected>()

// Position of the selected item in the current transaction list, or null if it isn't there
fun findSelectedItemPosition(): Int? {
    val item = selectedLiveData.value?.item ?: return null
    // indexOfFirst gives -1 when no id matches or nothing has been published yet, and that -1
    // turns into null; with duplicate ids the first position wins.
    transactions.value.orEmpty().indexOfFirst { it.id == item.id }.also {
        return if (it >= 0) it else null
    }
}

fun RecyclerView.configureTransactionList(context: Context,
                                          itemClickListener: (TransactionItem) -> Unit
) {
    TransactionsAdapter().also {
        it.clickListener = itemClickListener
        adapter = it
    }.apply {
        // Inside apply the receiver is the adapter, so layoutManager and addItemDecoration resolve
        // to the outer RecyclerView.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        DateDecorationAdapter(context, ::getItem).let {
            addItemDecoration(DateItemDecoration(it))
        }
        addItemDecoration(HeaderItemDecoration(R.dimen.margin_thin))
        addItemDecoration(FooterItemDecoration(R.dimen.margin_broad))
        addItemDecoration(DividerItemDecoration(context))
    }
}

fun TransactionsAdapter.setItems(list: List<ReportTransaction>) {
    val transactionsPresentation =
        list.map { it.toTransactionPresentation() }
    items = transactionsPresentation
    transactions.value = transactionsPresentation
}

fun TransactionsAdapter.sort(kind: SortKind, order: SortOrder) {
    // Every adapter item must be a TransactionPresentation or the cast throws; sortedWith is
    // stable, so rows that compare equal keep their current order.
    this.items.map { it as TransactionPresentation }
        .sortedWith(TransactionComparator(kind, order))
        .also {
            items = it
            transactions.value = it
        }
}
