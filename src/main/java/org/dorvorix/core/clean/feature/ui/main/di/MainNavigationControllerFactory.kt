/*
 * Builds the main navigation controller for Koin and takes its analytics dependency from the scope
 * in use.
 */
package org.dorvorix.core.clean.feature.ui.main.di

import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.ui.main.navigation.MainNavigation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object MainNavigationControllerFactory : Function2<Scope, DefinitionParameters, MainNavigation.Controller> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainNavigation.Controller {
        // AnalyticsFacade must already be defined in a loaded module, or resolution fails here.
        return MainNavigation.Controller(
            scope.get<AnalyticsFacade>()
        )
    }
}
