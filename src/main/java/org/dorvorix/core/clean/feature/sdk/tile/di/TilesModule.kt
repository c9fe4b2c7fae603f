/*
 * Wires the tile feature into Koin dependency injection. Interactors are factories built fresh on
 * each request and take their repository from the container. The repository and API are singles,
 * so every interactor resolved through this module shares one TilesRepository.Network backed by
 * one TilesApi. DismissTile also needs a tile id supplied by the caller at injection time.
 */
package org.dorvorix.core.clean.feature.sdk.tile.di

import org.dorvorix.base.extension.koin.retrofit
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesApi
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.DismissTile
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.FetchBlockingStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.GetBlockingStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.GetFddStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.GetTiles
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.MarkTileAsRead
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.MarkTilesListAsRead
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.ObserveTiles
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.ObserveUnreadCount
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each get() of an interactor builds a new object, while the singles below hand all of them the
 * same repository instance.
 */
val tilesModule = module {
    factory { GetBlockingStatus(repository = get()) }
    factory { FetchBlockingStatus(repository = get()) }
    factory { GetTiles(tilesRepository = get()) }
    factory { ObserveTiles(repository = get()) }
    factory { ObserveUnreadCount(repository = get()) }
    factory { MarkTileAsRead(repository = get()) }
    factory { MarkTilesListAsRead(repository = get()) }
    factory { GetFddStatus(tilesRepository = get()) }
    // The tile id is passed as the first definition parameter
    factory { parameters ->
        DismissTile(
            id = parameters[0],
            accountsRepository = get(),
            repository = get()
        )
    }
    single {
        // The bind clause also registers this instance under TilesRepository, so get() calls
        // expecting that type resolve here.
        TilesRepository.Network(
            tilesApi = get()
        )
    } bind TilesRepository::class
    // The single is created on first request from retrofit, and binding it to TilesApi lets the
    // repository above resolve it.
    single { retrofit.create(TilesApi::class.java) } bind TilesApi::class
}
