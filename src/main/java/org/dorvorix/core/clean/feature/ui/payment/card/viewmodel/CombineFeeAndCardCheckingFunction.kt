/*
 * While loading is true the fee shows as FeeModel.Loading; otherwise the given model passes
 * through unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel

private class CombineFeeAndCardCheckingFunction {
    fun combine(
        model: FeeModel,
        loading: Boolean,
    ): FeeModel = if (loading) FeeModel.Loading else model
}
