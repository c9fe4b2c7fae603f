/*
 * Builds the native 3-D Secure top-up view model from two top-up interactors resolved through the
 * calling fragment's scope.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.di

import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.CompleteTopupNative
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.GetTopupMoneySendStatus
import org.dorvorix.core.clean.feature.ui.topup.card.viewmodel.TopupNativeThreeDSecureViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TopupNativeThreeDSecureViewModelFactory :
    Function2<Scope, DefinitionParameters, TopupNativeThreeDSecureViewModel> {
    /**
     * Parameters go unused, so the fragment passes nothing when requesting this view model.
     */
    override fun invoke(viewModel: Scope, parameters: DefinitionParameters) = TopupNativeThreeDSecureViewModel(
        completeTopupNative = viewModel.get<CompleteTopupNative>(),
        getTopupMoneySendStatus = viewModel.get<GetTopupMoneySendStatus>()
    )
}
