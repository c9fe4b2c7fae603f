/*
 * Keeps source accounts keyed by id with an ordered id list, plus a query and loading flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount

data class SourceAccountsState(
    val data: Map<Long, SourceAccount>,
    val allIds: List<Long>,
    val query: String = String.empty(),
    val isLoading: Boolean = false
) {
    companion object {
        /**
         * Uses the defaults, so it starts with a blank query and not loading.
         */
        val Empty = SourceAccountsState(emptyMap(), emptyList())
    }

}
