/*
 * Registers WalletViewModel inside the WalletFragment type scope, so Koin resolves it within that
 * scope and fills its four dependencies with get().
 */
package org.dorvorix.core.clean.feature.ui.wallet.di

import org.dorvorix.core.clean.feature.ui.wallet.WalletFragment
import org.dorvorix.core.clean.feature.ui.wallet.WalletViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

val walletModule = module {
    scope(TypeQualifier(WalletFragment::class)) {
        viewModel { WalletViewModel(get(), get(), get(), get()) }
    }
}
