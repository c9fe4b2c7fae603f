/*
 * Turns a Flow of Amount into a Flow of FeeModel: each collect call runs the upstream once through
 * a new FeeModelCollector for that caller.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

internal class FeeModelFlow(
    private val upstream: Flow<Amount>,
) : Flow<FeeModel> {
    override suspend fun collect(collector: FlowCollector<FeeModel>) {
        upstream.collect(FeeModelCollector(collector))
    }
}
