/*
 * Registers DefaultLoginNavigation as a single instance per LoginFragment scope. It is exposed as
 * LoginNavigation and built with one dependency that Koin resolves.
 */
package org.dorvorix.core.clean.feature.ui.login.di

import org.dorvorix.core.clean.feature.ui.login.fragment.LoginFragment
import org.dorvorix.core.clean.feature.ui.login.navigation.DefaultLoginNavigation
import org.dorvorix.core.clean.feature.ui.login.navigation.LoginNavigation
import org.koin.dsl.bind
import org.koin.dsl.module

internal val loginNavigationModule = module {
    scope<LoginFragment> {
        scoped { DefaultLoginNavigation(get()) } bind LoginNavigation::class
    }
}
