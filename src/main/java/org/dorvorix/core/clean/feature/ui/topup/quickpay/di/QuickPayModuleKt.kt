/*
 * Declares a Koin module that provides QuickPayViewModel within the QuickPayFragment scope,
 * resolving each of its seven constructor dependencies from the container with get().
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay.di

import org.dorvorix.core.clean.feature.ui.topup.quickpay.QuickPayFragment
import org.dorvorix.core.clean.feature.ui.topup.quickpay.QuickPayViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val quickPayUiModule = module {
    // Only code resolving inside a QuickPayFragment scope can obtain this view model.
    scope<QuickPayFragment> {
        viewModel {
            QuickPayViewModel(
                getPaymentTypes = get(),
                calculateTopupFee = get(),
                topupQuickPay = get(),
                getPlnAccounts = get(),
                getQuickPayDefaultDestination = get(),
                getPopularAmounts = get(),
                analytics = get()
            )
        }
    }
}
