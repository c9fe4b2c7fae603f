/*
 * Converts whole lists rather than single items: each List of SourceAccount from upstream becomes
 * one List of CalculatedSourceAccount through toCalculatedSourceAccount, and is emitted downstream
 * as exactly one value, even when empty.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toCalculatedSourceAccount
import org.dorvorix.core.model.CalculatedSourceAccount

internal class CalculatedSourceAccountListCollector(
    private val downstream: FlowCollector<List<CalculatedSourceAccount>>,
) : FlowCollector<List<SourceAccount>> {
    override suspend fun emit(value: List<SourceAccount>) {
        downstream.emit(
            value = value.toCalculatedSourceAccount(),
        )
    }
}
