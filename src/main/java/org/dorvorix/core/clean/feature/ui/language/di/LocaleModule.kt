/*
 * Koin module for the language feature, with one shared LanguageMemoryStorage, a
 * LocaleConfiguration chosen by API level, a DefaultLocaleController built from those two, and a
 * LocaleViewModel. Because the storage is a single, the controller and the view model receive the
 * same instance, so a language set through one is visible to the other.
 */
package org.dorvorix.core.clean.feature.ui.language.di

import android.os.Build
import org.dorvorix.core.clean.feature.ui.language.controller.DefaultLocaleController
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleConfiguration
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleController
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleListConfiguration
import org.dorvorix.core.clean.feature.ui.language.controller.SingleLocaleConfiguration
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.language.extension.isAtLeastSdkVersion
import org.dorvorix.core.clean.feature.ui.language.viewmodel.LocaleViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val localeModule = module {

    single { LanguageMemoryStorage() }

    single<LocaleConfiguration> {
        // This check runs once, when the single is first resolved, and its result decides which
        // configuration every consumer gets.
        if (isAtLeastSdkVersion(Build.VERSION_CODES.N)) {
            LocaleListConfiguration()
        } else {
            SingleLocaleConfiguration()
        }
    } bind LocaleConfiguration::class

    // bind also registers this instance under LocaleController, so requests for the interface
    // return the same controller.
    single {
        DefaultLocaleController(
            languageMemoryStorage = get(),
            localeConfiguration = get()
        )
    } bind LocaleController::class

    // Each request builds a new view model, and only languageMemoryStorage among its dependencies
    // is declared in this module.
    viewModel {
        LocaleViewModel(
            getLanguages = get(),
            getAppLanguage = get(),
            updateClientLanguage = get(),
            getSystemOrDefaultLanguage = get(),
            languageMemoryStorage = get(),
            clientEngaging = get()
        )
    }
}
