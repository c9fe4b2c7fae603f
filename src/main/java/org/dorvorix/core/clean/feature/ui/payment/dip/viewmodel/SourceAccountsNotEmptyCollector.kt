/*
 * Forwards a source-account list to the downstream collector only if it has at least one element;
 * an empty list is silently dropped.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount

class SourceAccountsNotEmptyCollector(
    private val downstream: FlowCollector<List<SourceAccount>>
) : FlowCollector<List<SourceAccount>> {
    override suspend fun emit(value: List<SourceAccount>) {
        if (value.isNotEmpty()) downstream.emit(value)
    }
}
