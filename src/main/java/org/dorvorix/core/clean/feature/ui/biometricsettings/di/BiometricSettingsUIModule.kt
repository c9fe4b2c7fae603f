/*
 * Koin module that gives BiometricSettingsFragment its view model.
 */
package org.dorvorix.core.clean.feature.ui.biometricsettings.di

import org.dorvorix.core.clean.feature.ui.biometricsettings.fragment.BiometricSettingsFragment
import org.dorvorix.core.clean.feature.ui.biometricsettings.viewmodel.BiometricSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val biometricSettingsUIModule = module {
    // Declared inside the fragment's scope, so the view model resolves only from that fragment's
    // scope.
    scope<BiometricSettingsFragment> {
        viewModel { BiometricSettingsViewModel(get(), get(), get(), get()) }
    }
}
