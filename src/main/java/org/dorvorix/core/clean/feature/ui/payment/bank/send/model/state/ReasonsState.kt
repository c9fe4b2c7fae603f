/*
 * Keeps reasons keyed by id, with an ordered id list, a search query and a loading flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason

data class ReasonsState(
    val data: Map<Long, Reason>,
    val allIds: List<Long>,
    val query: String,
    val isLoading: Boolean
) {
    companion object {
        /**
         * Starts with loading set to true.
         */
        val Empty = ReasonsState(emptyMap(), emptyList(), String.empty(), true)
    }
}
