/*
 * Koin definitions live in a scope tied to PlasticSettingsFragment, so they share that scope's
 * lifetime. The scope provides a ClipboardManager and builds PlasticSettingsViewModel from a
 * runtime cardId and dependencies resolved by type.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.di

import android.content.ClipboardManager
import android.content.Context
import org.dorvorix.core.clean.feature.sdk.app.domain.model.LocalAppConfig
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.fragment.PlasticSettingsFragment
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.viewmodel.PlasticSettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val plasticCardSettingsModule = module {

    scope(named<PlasticSettingsFragment>()) {
        // Scoped, so one ClipboardManager is shared per scope instance.
        scoped { androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
        // cardId must be supplied as a parameter when the view model is requested. The last
        // argument is only the ePinEnabled flag, read from LocalAppConfig each time the view model
        // is created.
        viewModel { (cardId: Long) ->
            PlasticSettingsViewModel(
                cardId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get<LocalAppConfig>().ePinEnabled
            )
        }
    }
}
