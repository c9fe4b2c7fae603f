/*
 * Registers the home view model with Koin inside HomeFragment's scope, so each fragment scope gets
 * its own instance.
 */
package org.dorvorix.core.clean.feature.ui.home.di

import org.dorvorix.core.clean.feature.ui.home.HomeFragment
import org.dorvorix.core.clean.feature.ui.home.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    scope<HomeFragment> {
        viewModel {
            // Each get() resolves a dependency by parameter type when the view model is created; a
            // type with no registered definition fails at that point.
            HomeViewModel(
                getAccounts = get(),
                observeAccounts = get(),
                getActiveWalletId = get(),
                observeUnreadCount = get(),
                updateSelectedAccount = get(),
                observeSelectedAccount = get(),
                observeSelectedAccountPosition = get(),
                isNotificationsPermissionRequested = get(),
                saveNotificationsPermissionRequested = get(),
                permissionRequestFailureHandler = get()
            )
        }
    }
}
