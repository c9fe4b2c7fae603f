/*
 * Closed set of transaction-list events; each passes Unit to the Event base.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.ui.transaction.details.model.DetailsPresentation

sealed class TransactionsEvent : Event<Unit>(Unit) {
    class BannerSelected : TransactionsEvent()

    class TransactionSelected(
        val transactionId: Long
    ) : TransactionsEvent()

    class TileSelected(
        val requestTypeId: Long,
        val supervisionLinkedId: Long,
        val message: String,
    ) : TransactionsEvent()

    /**
     * Only this case is a data class, so equal details make equal events; the others compare by
     * identity.
     */
    data class DetailsLoaded(
        val details: DetailsPresentation
    ) : TransactionsEvent()
}
