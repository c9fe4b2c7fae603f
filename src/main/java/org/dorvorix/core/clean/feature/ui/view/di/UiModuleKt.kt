/*
 * Defines a Koin module that replaces the named blocked-click handler with one that shows the
 * block popup for any tapped view, and provides renderers.
 */
package org.dorvorix.core.clean.feature.ui.view.di

import android.view.View
import org.dorvorix.core.clean.feature.ui.view.details.optional.OptionalDetailsRenderer
import org.dorvorix.core.views.popup.PopupManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val uiOverrideModule: Module = module {
    single<Function1<View, Unit>>(named("blockedClickListener"), override = true) {
        { _ ->
            PopupManager.showBlockFunctionalityPopup()
        }
    }

    // A factory builds a new renderer on each injection.
    factory { OptionalDetailsRenderer() }
}
