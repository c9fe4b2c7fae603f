package org.dorvorix.core.gcm.di

import org.dorvorix.core.gcm.data.PushMessageRepository
import org.koin.dsl.module

val firebaseMessagingModule = module {
    // One proxy for the whole app, so every observer sees the pushes posted to it.
    single<PushMessageRepository> { PushMessageRepository.Proxy() }
}
