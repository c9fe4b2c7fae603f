/*
 * Koin wiring for the bank top-up screen: the TopupBankFragment scope supplies a clipboard manager
 * and the screen's view model.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank

import android.content.ClipboardManager
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val topupBankUIModule = module {
    scope<TopupBankFragment> {
        scoped { androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
        // get() resolves the view model's GetAccountCredentials constructor argument from Koin
        // definitions.
        viewModel { TopupBankViewModel(get()) }
    }
}
