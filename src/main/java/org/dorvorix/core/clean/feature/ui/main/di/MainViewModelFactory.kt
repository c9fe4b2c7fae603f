/*
 * Constructs MainViewModel for Koin by resolving its three interactors from the current scope and
 * passing them in constructor order.
 */
package org.dorvorix.core.clean.feature.ui.main.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.IsLinkCardAvailable
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.GetBlockingStatus
import org.dorvorix.core.clean.feature.ui.main.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object MainViewModelFactory : Function2<Scope, DefinitionParameters, MainViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainViewModel {
        // The arguments are positional, so reordering MainViewModel's parameters needs matching
        // changes here, and any interactor without a definition makes resolution fail.
        return MainViewModel(
            scope.get<GetBlockingStatus>(),
            scope.get<GetClientProfile>(),
            scope.get<IsLinkCardAvailable>()
        )
    }
}
