/*
 * Lists reasons from ReasonsState in allIds order, keeping those whose name contains the query.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ReasonsState

fun ReasonsState.selectAppReasons(): List<Reason> {
    val state = this
    return state.allIds.asSequence()
        .mapNotNull { state.data[it] }
        .filter { it.name.contains(state.query, true) }
        .toList()
}
