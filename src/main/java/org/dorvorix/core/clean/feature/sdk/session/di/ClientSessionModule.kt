package org.dorvorix.core.clean.feature.sdk.session.di

import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore
import org.koin.dsl.module

/**
 * Registers one shared ClientSessionStore for injection.
 */
val clientSessionModule = module {
    single { ClientSessionStore() }
}
