/*
 * Koin module declaring how ProfileViewModel is created.
 */
package org.dorvorix.core.clean.feature.ui.profile.view.di

import org.dorvorix.core.clean.feature.ui.profile.view.viewmodel.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val profileUIModule = module {

    // Koin resolves both constructor arguments by type.
    viewModel { ProfileViewModel(get(), get()) }

}
