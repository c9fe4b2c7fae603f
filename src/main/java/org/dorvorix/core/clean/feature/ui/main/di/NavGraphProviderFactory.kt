/*
 * Gives Koin a builder for DefaultNavGraphProvider, which is created without dependencies.
 */
package org.dorvorix.core.clean.feature.ui.main.di

import org.dorvorix.core.clean.feature.ui.main.navigation.graph.DefaultNavGraphProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object NavGraphProviderFactory : Function2<Scope, DefinitionParameters, DefaultNavGraphProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DefaultNavGraphProvider {
        // Scope and parameters are ignored, and MainNavigationModule keeps the result as a single.
        return DefaultNavGraphProvider()
    }
}
