package org.dorvorix.core.clean.feature.ui.epin.di

import org.dorvorix.core.clean.feature.ui.epin.fragment.ChangeCardEPinFragment
import org.dorvorix.core.clean.feature.ui.epin.viewmodel.ChangeCardEPinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val changeCardEPinUIModule = module {
    scope<ChangeCardEPinFragment> {
        // The card id comes from the fragment's arguments through parametersOf.
        viewModel { (cardId: Long) ->
            ChangeCardEPinViewModel(cardId, get())
        }
    }
}
