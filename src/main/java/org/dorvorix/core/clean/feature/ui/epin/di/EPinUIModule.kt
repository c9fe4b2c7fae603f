package org.dorvorix.core.clean.feature.ui.epin.di

import org.dorvorix.core.clean.feature.ui.epin.SetEPinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ePinUIModule = module {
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
