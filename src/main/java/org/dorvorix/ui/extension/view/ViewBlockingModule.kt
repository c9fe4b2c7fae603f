package org.dorvorix.ui.extension.view

import android.util.Log
import android.view.View
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val NAME_DEFAULT_BLOCKED_CLICK_LISTENER = "blockedClickListener"

val viewBlockingModule =
    module {
        // Log.i returns an Int, so the registered type is (View) -> Int and lookups must ask for
        // that type with this qualifier.
        single<(View) -> @JvmSuppressWildcards Int>(
            qualifier = named(NAME_DEFAULT_BLOCKED_CLICK_LISTENER),
        ) {
            { view: View ->
                Log.i(NAME_DEFAULT_BLOCKED_CLICK_LISTENER, "Click on the blocked view=$view")
            }
        }
    }
