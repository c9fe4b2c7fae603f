/*
 * Maps each fee Amount to a FeeModel for display: an Amount whose isEmpty is true becomes
 * FeeModel.Empty, and any other Amount fills FeeModel.Data with its value and its currency
 * converted by toOldCurrency.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

internal class FeeModelCollector(
    private val downstream: FlowCollector<FeeModel>,
) : FlowCollector<Amount> {
    override suspend fun emit(value: Amount) {
        downstream.emit(
            value = with(value) {
                when {
                    // The Data branch needs a non-empty Amount to carry both value and currency; a
                    // null in either throws NullPointerException at !!.
                    isEmpty() -> FeeModel.Empty
                    else -> FeeModel.Data(
                        this.value!!,
                        currency!!.toOldCurrency(),
                    )
                }
            }
        )
    }
}
