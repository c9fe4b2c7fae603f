/*
 * Builds one RatePresentation from each Rate, pairing its straight and reversed values with
 * currency symbols read from the view model at emit time.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation

internal class RatePresentationCollector(
    private val downstream: FlowCollector<RatePresentation>,
    private val model: SendDipTransferViewModel,
) : FlowCollector<Rate> {
    /**
     * The destination symbol always comes from _destinationCurrency; the source symbol is null
     * while no source account is selected, and a later selection affects only later rates.
     */
    override suspend fun emit(value: Rate) {
        downstream.emit(
            value = RatePresentation(
                value.straight,
                value.reversed,
                model._destinationCurrency.value.symbol,
                model._selectedSourceAccount.value?.currency?.symbol,
            )
        )
    }
}
