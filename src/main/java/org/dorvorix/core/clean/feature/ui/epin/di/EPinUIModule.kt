/*
 * Registers a SetEPinFragment-scoped definition of SetEPinViewModel, whose five use cases all come
 * from Koin.
 */
package org.dorvorix.core.clean.feature.ui.epin.di

import org.dorvorix.core.clean.feature.ui.epin.SetEPinFragment
import org.dorvorix.core.clean.feature.ui.epin.SetEPinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ePinUIModule = module {
    // SetEPinFragment holds the view model in its graph entry's scope (navGraphViewModel).
    scope<SetEPinFragment> {
        // A viewModel definition goes through the owner's ViewModel store, so that owner reuses
        // one instance across recreations.
        viewModel {
            SetEPinViewModel(
                setEPin = get(),
                getCardsWithoutEPin = get(),
                observeCardsWithoutEPin = get(),
                updateCardsWithoutEPin = get(),
                clearEPinCardsCache = get()
            )
        }
    }
}
