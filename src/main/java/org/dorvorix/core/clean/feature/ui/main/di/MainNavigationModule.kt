/*
 * Declares the main screen's navigation bindings: a controller from
 * MainNavigationControllerFactory and a graph provider from NavGraphProviderFactory.
 */
package org.dorvorix.core.clean.feature.ui.main.di

import org.dorvorix.core.clean.feature.ui.main.navigation.MainNavigation
import org.dorvorix.core.clean.feature.ui.main.navigation.graph.NavGraphProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.bind

@Suppress("ClassName", "ObjectPropertyName")
internal object MainNavigationModule : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        // This is a factory definition, so every request for MainNavigation gets a new controller.
        module.factory {
            MainNavigationControllerFactory(this, it)
        } bind MainNavigation::class
        // Unlike the controller, one NavGraphProvider is created and then reused.
        module.single {
            NavGraphProviderFactory(this, it)
        } bind NavGraphProvider::class
    }
}

val mainNavigationModule: Module = module(moduleDeclaration = MainNavigationModule)
