package org.dorvorix.core.clean.feature.ui.account.settings.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The account settings host and tab view models, each in the scope of its fragment, as
 * AccountSettingsModuleDefinition declares them.
 */
val accountSettingsModule: Module = module {
    AccountSettingsModuleDefinition(this)
}
