/*
 * Koin module that wires the virtual card settings screen. Its clipboard service and its settings
 * view model are both declared inside the scope named after VirtualSettingsFragment, so they
 * resolve only from an open scope of that type.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.di

import android.content.ClipboardManager
import android.content.Context
import org.dorvorix.core.clean.feature.sdk.app.domain.model.LocalAppConfig
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.fragment.VirtualSettingsFragment
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.viewmodel.VirtualSettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val virtualCardSettingsModule = module {
    scope(named<VirtualSettingsFragment>()) {
        scoped { androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
        // The account id must be passed as a parameter at lookup. The other eleven constructor
        // arguments resolve by type, and the last one takes only the ePinEnabled flag from
        // LocalAppConfig.
        viewModel { (accountId: Long) ->
            VirtualSettingsViewModel(
                accountId,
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
                get(),
                get<LocalAppConfig>().ePinEnabled
            )
        }
    }
}
