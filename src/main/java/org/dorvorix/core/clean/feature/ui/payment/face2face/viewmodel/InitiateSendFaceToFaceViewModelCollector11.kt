/*
 * On each emitted source-account list, marks the view model's isSourceAccountsChanged flag true;
 * the list contents themselves are never read.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount

internal class InitiateSendFaceToFaceViewModelCollector11(
    private val viewModel: InitiateSendFaceToFaceViewModel
) : FlowCollector<List<SourceAccount>> {
    override suspend fun emit(value: List<SourceAccount>) {
        viewModel.isSourceAccountsChanged.value = true
    }
}
