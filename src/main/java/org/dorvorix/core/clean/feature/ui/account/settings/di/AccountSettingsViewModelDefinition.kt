/*
 * Koin factory for AccountSettingsViewModel. Definition parameter 0 fills the first constructor
 * argument, and the remaining ten are resolved from the fragment scope by type, so each must be
 * registered.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.di

import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountSettingsViewModelDefinition : Function2<Scope, DefinitionParameters, AccountSettingsViewModel> {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): AccountSettingsViewModel = AccountSettingsViewModel(params.get(0), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
