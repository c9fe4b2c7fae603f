/*
 * Koin module that registers EditMailingAddressViewModel inside the EditMailingAddressActivity
 * scope. Its getMailingCountries dependency is resolved by get() from the container's definitions.
 */
package org.dorvorix.core.clean.feature.ui.profile.edit.di

import org.dorvorix.core.activity.profile.edit.EditMailingAddressActivity
import org.dorvorix.core.clean.feature.ui.profile.edit.viewmodel.EditMailingAddressViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val editProfileUIModule = module {
    scope<EditMailingAddressActivity> {
        viewModel {
            EditMailingAddressViewModel(
                getMailingCountries = get()
            )
        }
    }
}
