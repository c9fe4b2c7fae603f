/*
 * Turns a Flow of Rate into a Flow of RatePresentation: each collect call runs the upstream once
 * through a new RatePresentationCollector that shares the same view model for currency lookups.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation

internal class RatePresentationFlow(
    private val upstream: Flow<Rate>,
    private val model: SendDipTransferViewModel,
) : Flow<RatePresentation> {
    override suspend fun collect(collector: FlowCollector<RatePresentation>) {
        upstream.collect(RatePresentationCollector(collector, model))
    }
}
