/*
 * Registers the drawer initializer with Koin and leaves its construction to
 * DrawerInitializerFactory.
 */
package org.dorvorix.core.clean.feature.ui.main.di

import org.dorvorix.core.clean.feature.ui.main.drawer.DrawerInitializer
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.bind

@Suppress("ClassName", "ObjectPropertyName")
internal object DrawerInitializerModule : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        // As a single, one instance is built lazily and shared, and bind also lets it be resolved
        // as DrawerInitializer.
        module.single {
            DrawerInitializerFactory(this, it)
        } bind DrawerInitializer::class
    }
}

val drawerInitializerModule: Module = module(moduleDeclaration = DrawerInitializerModule)
