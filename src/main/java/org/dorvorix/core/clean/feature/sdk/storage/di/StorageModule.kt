/*
 * Registers a Koin module that builds a new PrepareInternalStorageFile each time one is injected.
 */
package org.dorvorix.core.clean.feature.sdk.storage.di

import org.dorvorix.core.clean.feature.sdk.storage.domain.interactor.PrepareInternalStorageFile
import org.koin.dsl.module

val storageModule = module(createdAtStart = false, override = false) {
    factory { PrepareInternalStorageFile() }
}
