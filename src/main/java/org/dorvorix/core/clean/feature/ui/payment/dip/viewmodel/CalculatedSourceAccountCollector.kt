/*
 * Adapts a downstream collector of CalculatedSourceAccount to accept SourceAccount values: each
 * value is converted with toCalculatedSourceAccount and forwarded within the same suspending emit
 * call, so the sender waits until downstream has finished.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toCalculatedSourceAccount
import org.dorvorix.core.model.CalculatedSourceAccount

internal class CalculatedSourceAccountCollector(
    private val downstream: FlowCollector<CalculatedSourceAccount>,
) : FlowCollector<SourceAccount> {
    override suspend fun emit(value: SourceAccount) {
        downstream.emit(
            value = value.toCalculatedSourceAccount(),
        )
    }
}
