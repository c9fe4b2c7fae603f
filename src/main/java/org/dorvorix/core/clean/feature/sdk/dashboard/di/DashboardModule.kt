/*
 * Registers the dashboard feature's Koin bindings: a fresh GetDashboardDetails per request, a
 * named chain of action-type handlers, and singleton repository and network service instances. The
 * repository reaches the network only through DashboardApi, which the service binding at the end
 * supplies.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.di

import org.dorvorix.core.clean.feature.sdk.dashboard.data.DashboardApi
import org.dorvorix.core.clean.feature.sdk.dashboard.data.DashboardNetworkService
import org.dorvorix.core.clean.feature.sdk.dashboard.data.DashboardRepository
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.GetDashboardDetails
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.HandleEmptyActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.HandleRepeatActionsType
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val dashboardModule: Module = module {
    // Each resolution builds a new instance. Callers must pass parameters, and the one at index 0
    // becomes the second constructor argument, so resolving without it fails.
    factory { params ->
        GetDashboardDetails(
                get(),
                params[0],
                get<PreparePan>(),
                get<GetCardNetwork>()
        )
    }

    // HandleEmptyActionsType wraps a HandleRepeatActionsType. The cast hands the inner handler
    // over as the HandleActionsType interface.
    factory(named("handle_actions_type_dashboard")) {
        HandleEmptyActionsType(
                HandleRepeatActionsType(get()) as HandleActionsType
        )
    } bind HandleActionsType::class

    single {
        DashboardRepository.Network(get<DashboardApi>())
    } bind DashboardRepository::class

    // One service instance, also exposed as DashboardApi, which is the type the repository above
    // asks for.
    single { DashboardNetworkService(get()) } bind DashboardApi::class
}
