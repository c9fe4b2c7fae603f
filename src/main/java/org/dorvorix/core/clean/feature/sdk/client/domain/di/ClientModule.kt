/*
 * Registers the client feature with Koin, building both interactors anew on each request while
 * keeping the network repository and the Retrofit-created ClientApi as shared singletons, each
 * also bound to its interface so get() can resolve it by that type.
 */
package org.dorvorix.core.clean.feature.sdk.client.domain.di

import org.dorvorix.base.extension.koin.retrofit
import org.dorvorix.core.clean.feature.sdk.client.data.ClientApi
import org.dorvorix.core.clean.feature.sdk.client.data.ClientRepository
import org.dorvorix.core.clean.feature.sdk.client.domain.interactor.GetClientConfig
import org.dorvorix.core.clean.feature.sdk.client.domain.interactor.UpdateClientLanguage
import org.koin.dsl.bind
import org.koin.dsl.module

val clientModule = module {

    // A factory gives every injection site its own GetClientConfig instance.
    factory {
        GetClientConfig(
                repository = get()
        )
    }

    factory {
        UpdateClientLanguage(
                clientRepository = get(),
                setAppLanguage = get(),
                clearTransactionsCache = get(),
                clearNotificationsCache = get()
        )
    }

    single {
        ClientRepository.Network(get())
    } bind ClientRepository::class

    single {
        retrofit.create(ClientApi::class.java)
    } bind ClientApi::class

}
