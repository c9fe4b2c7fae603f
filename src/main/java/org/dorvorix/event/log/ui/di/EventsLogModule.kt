package org.dorvorix.event.log.ui.di

import org.dorvorix.event.log.ui.fragment.LogFragment
import org.dorvorix.event.log.ui.fragment.StacktraceFragment
import org.dorvorix.event.log.ui.navigation.EventsLogNavigator
import org.dorvorix.event.log.ui.viewmodel.LogsViewModel
import org.dorvorix.navigation.event.log.EventsLogNavigation
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val eventsLogUiModule = module {
    // LogsViewModel is resolved inside LogFragment's scope.
    scope<LogFragment> {
        viewModel { LogsViewModel(get()) }
    }

    scope<StacktraceFragment> {
    }

    // Created when Koin starts. Lookups of EventsLogNavigation get this same instance; it overrides
    // the Stub that navigationModule binds.
    single(createdAtStart = true, override = true) { EventsLogNavigator(androidContext()) } bind EventsLogNavigation::class
}
