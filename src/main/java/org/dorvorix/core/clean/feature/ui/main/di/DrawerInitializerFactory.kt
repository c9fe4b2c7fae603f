/*
 * Supplies Koin with a builder that creates a new DefaultDrawerInitializer, which needs no
 * dependencies.
 */
package org.dorvorix.core.clean.feature.ui.main.di

import org.dorvorix.core.clean.feature.ui.main.drawer.DefaultDrawerInitializer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object DrawerInitializerFactory : Function2<Scope, DefinitionParameters, DefaultDrawerInitializer> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DefaultDrawerInitializer {
        // Scope and parameters go unused, and each call yields a separate instance.
        return DefaultDrawerInitializer()
    }
}
