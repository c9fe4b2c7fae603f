/*
 * Koin module that builds SplashViewModel within the SplashFragment scope, resolving its
 * constructor arguments from the container.
 */
package org.dorvorix.core.clean.feature.ui.splash.di

import android.content.Context
import org.dorvorix.core.clean.base.extension.instanceIdConsumer
import org.dorvorix.core.clean.feature.ui.splash.SplashFragment
import org.dorvorix.core.clean.feature.ui.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Splash module definition
 */
val splashModule = module {
    // Scoped to SplashFragment, so the view model is resolved from that fragment's scope rather
    // than the root scope.
    scope<SplashFragment> {
        viewModel {
            // Arguments are positional and type-inferred, so their order must match the
            // constructor; the Context is wrapped in a lambda and fetched when called, not at
            // construction.
            SplashViewModel(
                { get<Context>() },
                get(),
                get(),
                get(),
                get(),
                get {
                    // Only this dependency is resolved with instanceIdConsumer; the rest
                    // resolve by type alone.
                    parametersOf(
                        instanceIdConsumer
                    )
                },
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
