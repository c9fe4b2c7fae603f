/*
 * Koin factory that builds AccountSettingsHostViewModel, registered by
 * AccountSettingsModuleDefinition under the AccountSettingsHostFragment scope.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.di

import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsHostViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountSettingsHostViewModelDefinition : Function2<Scope, DefinitionParameters, AccountSettingsHostViewModel> {
    /**
     * The caller must pass at least one parameter. Index 0 fills the first argument, and the other
     * three are resolved from the scope by type.
     */
    override operator fun invoke(scope: Scope, params: DefinitionParameters): AccountSettingsHostViewModel = AccountSettingsHostViewModel(params.get(0), scope.get(), scope.get(), scope.get())
}
