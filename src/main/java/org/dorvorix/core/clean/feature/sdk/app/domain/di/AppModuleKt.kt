/*
 * Registers the app-config feature with Koin: the two use cases are factories built anew on each
 * injection, while the repository, the Retrofit-backed API and the default local config are shared
 * singles.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.di

import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.app.data.AppApi
import org.dorvorix.core.clean.feature.sdk.app.data.AppRepository
import org.dorvorix.core.clean.feature.sdk.app.domain.interactor.GetAppConfig
import org.dorvorix.core.clean.feature.sdk.app.domain.interactor.GetAppVersionStatus
import org.dorvorix.core.clean.feature.sdk.app.domain.model.LocalAppConfig
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
  factory { GetAppConfig(get()) }
  factory { GetAppVersionStatus(get()) }
  // Resolving AppRepository yields this Network instance, which gets the AppApi single below.
  single { AppRepository.Network(get()) } bind AppRepository::class
  single { getRetrofit().create(AppApi::class.java) } bind AppApi::class

  single { LocalAppConfig.DEFAULT }
}
