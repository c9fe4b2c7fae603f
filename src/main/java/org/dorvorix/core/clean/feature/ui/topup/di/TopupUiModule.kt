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
        // The view model is scoped to TopupFragment, so it is only resolvable from that fragment's
        // scope.
        scope<TopupFragment> {
            // The parameters are positional: callers must pass the args first and the
            // SavedStateHandle second.
            viewModel { (args: TopupFragmentArgs, state: SavedStateHandle) ->
                TopupViewModel(
                    args,
                    state,
                    get<GetTopupPaymentTypes>(),
                    TopupPaymentTypeConverter(),
                    get<GetSelectedAccount>(),
                )
            }
        }
    }
