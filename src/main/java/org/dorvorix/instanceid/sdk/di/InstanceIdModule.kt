/*
 * Koin module that wires the app instance id feature. A named SharedPreferencesStorage backs
 * AppInstanceUuidStorageService, which feeds the storage-backed UUID repository used by
 * SaveAppInstanceUuid and GetAppInstanceUuid. A separate chain runs
 * FirebaseInstallationsApiService into the Firebase repository and then GetFirebaseInstanceId. The
 * shared objects are singletons, while the use cases are factories built on each request.
 */
package org.dorvorix.instanceid.sdk.di

import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.instanceid.sdk.InstanceIdFeature
import org.dorvorix.instanceid.sdk.Toggle
import org.dorvorix.instanceid.sdk.data.AppInstanceUuidRepository
import org.dorvorix.instanceid.sdk.data.AppInstanceUuidStorage
import org.dorvorix.instanceid.sdk.data.AppInstanceUuidStorageService
import org.dorvorix.instanceid.sdk.data.FirebaseInstallationsApi
import org.dorvorix.instanceid.sdk.data.FirebaseInstallationsApiService
import org.dorvorix.instanceid.sdk.data.FirebaseInstallationsRepository
import org.dorvorix.instanceid.sdk.data.UuidGenerator
import org.dorvorix.instanceid.sdk.data.UuidGeneratorImpl
import org.dorvorix.instanceid.sdk.domain.interactor.GetAppInstanceId
import org.dorvorix.instanceid.sdk.domain.interactor.GetAppInstanceUuid
import org.dorvorix.instanceid.sdk.domain.interactor.GetFirebaseInstanceId
import org.dorvorix.instanceid.sdk.domain.interactor.SaveAppInstanceUuid
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Load this module only where androidContext is set, because the preferences storage is built from
 * androidContext().
 */
val instanceIdModule: Module = module {

    "instance_id".let { key ->
        single(named(key)) { SharedPreferencesStorage(context = androidContext(), name = key) }
    }

    single {
        // That storage is registered only under the "instance_id" qualifier, so this name must
        // match it exactly, or resolution fails.
        AppInstanceUuidStorageService(sharedPreferences = get(qualifier = named("instance_id")))
    } bind AppInstanceUuidStorage::class

    single { UuidGeneratorImpl() } bind UuidGenerator::class

    single {
        // get() here resolves the AppInstanceUuidStorage bound just above.
        AppInstanceUuidRepository.Storage(storage = get())
    } bind AppInstanceUuidRepository::class

    single { FirebaseInstallationsApiService() } bind FirebaseInstallationsApi::class

    single {
        FirebaseInstallationsRepository.Firebase(api = get())
    } bind FirebaseInstallationsRepository::class

    // This is a factory, so each request gets a new SaveAppInstanceUuid over the singleton
    // repository.
    factory {
        SaveAppInstanceUuid(repository = get())
    }

    // The instance id source is chosen by the feature toggle; the first parameter is the completion callback.
    factory { params ->
        when (Toggle.toggle) {
            // Toggle.toggle is read each time the factory runs, so the toggle's value at that
            // moment picks the implementation. Callers must pass at least one parameter, which
            // params[0] reads.
            InstanceIdFeature.UUID -> {
                GetAppInstanceUuid(
                    repository = get(),
                    uuidGenerator = get(),
                    saveAppInstanceUuid = get(),
                    storeInstanceId = params[0]
                )
            }
            InstanceIdFeature.FIREBASE -> {
                GetFirebaseInstanceId(
                    repository = get(),
                    storeInstanceId = params[0]
                )
            }
        }
    } bind GetAppInstanceId::class
}
