/*
 * Provides a Koin module with one shared AppLinkOpener.
 */
package org.dorvorix.ui.utils.di

import android.os.Build
import org.dorvorix.ui.utils.Api21AppLinkOpener
import org.dorvorix.ui.utils.Api30AppLinkOpener
import org.dorvorix.ui.utils.AppLinkOpener
import org.koin.dsl.bind
import org.koin.dsl.module

val utilsModule = module {
    single<AppLinkOpener> {
        // Devices below API 30 (R) get Api21AppLinkOpener, and API 30 and newer get
        // Api30AppLinkOpener; the choice is made once, when the singleton is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Api21AppLinkOpener()
        } else {
            Api30AppLinkOpener()
        }
    } bind AppLinkOpener::class
}
