/*
 * Registers LoginViewModel inside the LoginFragment scope, built from caller-supplied parameters
 * together with dependencies that Koin resolves.
 */
package org.dorvorix.core.clean.feature.ui.login.di

import org.dorvorix.core.clean.feature.ui.login.fragment.LoginFragment
import org.dorvorix.core.clean.feature.ui.login.viewmodel.LoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val loginUIModule = module {
    scope<LoginFragment> {
        // The first three constructor arguments are taken, in order, from the parameters passed
        // where the view model is requested. The other sixteen are resolved from Koin, so a
        // missing parameter or binding fails when the view model is created.
        viewModel { parameters ->
            LoginViewModel(
                parameters[0],
                parameters[1],
                parameters[2],
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(), get(), get(), get()
            )
        }
    }
}
