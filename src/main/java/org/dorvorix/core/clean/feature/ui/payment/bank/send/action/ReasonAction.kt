/*
 * Actions for the reason list: load start, load end with its results, a text-query filter, and
 * clearing.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason

sealed class ReasonAction {
    override fun toString(): String {
        return "${ReasonAction::class.simpleName}.${this::class.simpleName}"
    }

    object StartLoadingReasons : ReasonAction()
    class EndLoadingReasons(val reasons: List<Reason>) : ReasonAction()
    /**
     * The query is carried exactly as given, with no trimming or case handling here.
     */
    class Filter(val query: String) : ReasonAction()
    object Clear : ReasonAction()
}
