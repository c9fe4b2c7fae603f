/*
 * Registers in Koin, under a named qualifier, one shared click handler for blocked views that only
 * logs the clicked view.
 */
package org.dorvorix.ui.extension.view

import android.util.Log
import android.view.View
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val NAME_DEFAULT_BLOCKED_CLICK_LISTENER = "blockedClickListener"

val viewBlockingModule =
    module {
        // Callers resolve this function by the qualifier string, which is also the log tag.
        single<(View) -> Unit>(
            qualifier = named(NAME_DEFAULT_BLOCKED_CLICK_LISTENER),
        ) {
            { view: View ->
                Log.i(NAME_DEFAULT_BLOCKED_CLICK_LISTENER, "Click on the blocked view=$view")
            }
        }
    }
