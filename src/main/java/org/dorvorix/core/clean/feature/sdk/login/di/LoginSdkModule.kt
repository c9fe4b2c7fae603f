/*
 * Registers the login feature in Koin. A storage instance under the "login" qualifier backs the
 * storage service, which joins the network service in one shared repository. The interactors are
 * created per request and all receive that repository, while LoadClientData draws its dependencies
 * from elsewhere in the graph.
 */
package org.dorvorix.core.clean.feature.sdk.login.di

import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.login.data.LoginNetworkService
import org.dorvorix.core.clean.feature.sdk.login.data.LoginRepository
import org.dorvorix.core.clean.feature.sdk.login.data.LoginStorageService
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.GetDeviceInfo
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.GetLastLogin
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.LoadClientData
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.LogIn
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.LogInOnNewDevice
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.SetLastLogin
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

internal val loginSdkModule = module {
    // storage
    single(qualifier = named("login")) {
        SharedPreferencesStorage(
            androidContext(),
            "login"
        )
    }

    // data layer
    single { LoginNetworkService(retrofit = get()) }
    // The named("login") lookup must match the qualifier declared above, or Koin cannot resolve
    // the storage.
    single { LoginStorageService(storage = get(named("login"))) }
    // bind registers this implementation under LoginRepository, the type the interactors request
    // through get().
    single { LoginRepository.NetworkAndStorage(networkService = get(), storageService = get()) }.bind<LoginRepository>()

    // domain layer
    factory { LogIn(repository = get()) }
    // As factories, each injection gets a new interactor, but all of them wrap the same singleton
    // repository.
    factory { LogInOnNewDevice(repository = get()) }
    factory { GetLastLogin(repository = get()) }
    factory { SetLastLogin(repository = get()) }
    factory { GetDeviceInfo() }
    // The config consumer looks up the application only when invoked, not when this factory runs.
    factory { LoadClientData(
        getClientProfile = get(),
        saveAppLanguage = get(),
        clientRepository = get(),
        clientConfigConsumer = { ApplicationWrapper.getApp().profileInfoModel.setClientConfig(it) }
    ) }
}
