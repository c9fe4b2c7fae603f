/*
 * Koin setup function that registers EventsLogNavigation.Stub as a single instance, resolvable by
 * the EventsLogNavigation type.
 */
package org.dorvorix.navigation.di

import org.dorvorix.navigation.event.log.EventsLogNavigation
import org.koin.core.module.Module
import org.koin.dsl.bind

internal object NavigationModuleDefinition: (Module) -> Unit {

    override fun invoke(module: Module) {
        module
            .single { EventsLogNavigation.Stub } bind EventsLogNavigation::class
    }

}
