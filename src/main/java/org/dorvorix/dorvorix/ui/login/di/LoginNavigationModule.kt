/*
 * Binds the DorvoRix login navigation as LoginNavigation within each LoginFragment Koin scope,
 * taking its permission failure handler from Koin.
 */
package org.dorvorix.dorvorix.ui.login.di

import org.dorvorix.core.clean.feature.ui.login.fragment.LoginFragment
import org.dorvorix.core.clean.feature.ui.login.navigation.LoginNavigation
import org.dorvorix.dorvorix.activity.login.navigation.DorvoRixLoginNavigation
import org.koin.dsl.bind
import org.koin.dsl.module

val loginNavigationModule = module {
    scope<LoginFragment> {
        // override = true lets this definition replace another one declared for the same type in
        // this scope.
        scoped(override = true) {
            DorvoRixLoginNavigation(
                permissionRequestFailureHandler = get(),
            )
        } bind(LoginNavigation::class)
    }
}
