/*
 * Collects fees and passes each one, with the shared logger, to feeReceived on the given fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

suspend fun launchObserveFee(
    flow: Flow<FeeModel.Data>,
    logObserver: LogObserver<FeeModel.Data>,
    fragment: SucceedDipTransferFragment
) {

    // Fees are handled in emission order, and the next one is awaited only after feeReceived
    // returns.
    flow.collect { value -> fragment.feeReceived(logObserver, value) }
}
