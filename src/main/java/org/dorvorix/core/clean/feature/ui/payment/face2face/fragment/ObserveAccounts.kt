/*
 * Passes each list of source accounts the flow emits to the log observer and then to the
 * fragment's account dropdown, suspending until the flow completes.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import org.dorvorix.core.model.CalculatedSourceAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun SendFaceToFaceTransferFragment.observeAccounts(flow: Flow<List<CalculatedSourceAccount>>, logObserver: LogObserver<List<CalculatedSourceAccount>>) {
    flow.collect {
        logObserver.onChanged(it)
        // The dropdown receives a new ArrayList copy of the emitted list rather than the list
        // itself.
        binding.accountDropdown.setItemList(ArrayList(it))
    }
}
