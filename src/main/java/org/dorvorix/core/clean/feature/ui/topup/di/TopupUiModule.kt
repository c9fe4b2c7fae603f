/*
 * Registers a TopupViewModel factory in a Koin scope tied to TopupFragment. Each view model mixes
 * values the caller passes at creation with the two interactors looked up in the container. It
 * also gets its own new TopupPaymentTypeConverter.
 */
package org.dorvorix.core.clean.feature.ui.topup.di

import androidx.lifecycle.SavedStateHandle
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetTopupPaymentTypes
import org.dorvorix.core.clean.feature.ui.topup.TopupFragment
import org.dorvorix.core.clean.feature.ui.topup.TopupFragmentArgs
import org.dorvorix.core.clean.feature.ui.topup.TopupViewModel
import org.dorvorix.core.clean.feature.ui.topup.converter.TopupPaymentTypeConverter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val topupUiModule =
    module {
        // Because the definition sits under scope<TopupFragment>, it is resolved from that
        // fragment's scope rather than the root scope.
        scope<TopupFragment> {
            // The caller passes the args; the SavedStateHandle comes with the state parameters,
            // found by its type.
            viewModel { params ->
                TopupViewModel(
                    params.get<TopupFragmentArgs>(),
                    params.get<SavedStateHandle>(),
                    get<GetTopupPaymentTypes>(),
                    TopupPaymentTypeConverter(),
                    get<GetSelectedAccount>(),
                )
            }
        }
    }
