/*
 * Wires the language feature into Koin, so that use cases get a new instance on each injection
 * while the repository, the Retrofit API, the cache service and both preference caches are created
 * once and then shared. Several use cases get lambdas instead of values, so the app config, the
 * version name and the app instance are read only when the use case calls them. The cache service
 * tells its two caches apart only by their type qualifiers.
 */
package org.dorvorix.core.clean.feature.sdk.language.di

import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.ICoreApplication
import org.dorvorix.core.clean.base.extension.getAppBuildConfig
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.feature.sdk.app.data.AppRepository
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.client.data.ClientRepository
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesApi
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesRepository
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesStorageCache
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesStorageCacheService
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetInitLanguageIso3
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetLanguages
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetSystemOrDefaultLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.SaveAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.SetAppLanguage
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleController
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Fetches the app from ApplicationWrapper on every call, so the setter lambdas below reach
 * whichever app instance is current when they run.
 */
private fun getApp(): ICoreApplication = ApplicationWrapper.getApp()

val languagesModule = module {
    // The app config is read when the use case runs. LocaleController is resolved when this
    // factory runs, not on each call.
    factory { GetAppLanguage(get(), { getAppConfig() }, get<LocaleController>()::getSystemLanguageCode) }

    // Like GetAppLanguage, it reads the app config through a lambda, so each call sees the current
    // config.
    factory { GetLanguages(get(), { getAppConfig() }) }

    factory { GetLanguage(get()) }

    factory { GetSystemOrDefaultLanguage(get(), { getAppConfig() }, get<LocaleController>()::getSystemLanguageCode) }

    factory { SaveAppLanguage(get(), get()) }

    factory {
        // SetAppLanguage can write results back through the last two lambdas: the AppConfig goes
        // to the app and the ClientConfig to the profile info model.
        SetAppLanguage(
            get<LanguagesRepository>(),
            get<AppRepository>(),
            get<ClientRepository>(),
            get<GetAppLanguage>(),
            { getAppBuildConfig().versionName },
            { config: AppConfig -> getApp().setAppConfig(config) },
            { config: ClientConfig -> getApp().getProfileInfoModel().setClientConfig(config) }
        )
    }

    factory { GetInitLanguageIso3(get()) }

    // The bind lets this single resolve as LanguagesRepository as well as NetworkAndCache, and the
    // SetAppLanguage factory asks for LanguagesRepository.
    single { LanguagesRepository.NetworkAndCache(get(), get()) } bind LanguagesRepository::class

    // Retrofit builds this API once; every later lookup returns the same instance.
    single { getRetrofit().create(LanguagesApi::class.java) } bind LanguagesApi::class

    // Generic type arguments are erased at runtime, so Koin cannot tell the two
    // SharedPreferencesCache types apart by class alone; these qualifiers must match the ones
    // declared below.
    single {
        LanguagesStorageCacheService(
            get<SharedPreferencesCache<LanguageListCacheEntity>>(TypeQualifier(LanguageListCacheEntity::class)),
            get<SharedPreferencesCache<LanguageCacheEntity>>(TypeQualifier(LanguageCacheEntity::class))
        )
    } bind LanguagesStorageCache::class

    // Each cache is built from the Android context the first time it is requested.
    single(TypeQualifier(LanguageListCacheEntity::class)) { SharedPreferencesCache<LanguageListCacheEntity>(androidContext()) }
    single(TypeQualifier(LanguageCacheEntity::class)) { SharedPreferencesCache<LanguageCacheEntity>(androidContext()) }
}
