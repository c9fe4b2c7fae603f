/*
 * Registers one Koin singleton of AndroidNetConnectivity under Connectivity, handing it a lambda
 * that resolves its dependency through get() whenever invoked.
 */
package org.dorvorix.core.clean.feature.ui.connectivity.di

import org.dorvorix.core.clean.feature.ui.connectivity.controller.AndroidNetConnectivity
import org.dorvorix.core.clean.feature.ui.connectivity.controller.Connectivity
import org.koin.dsl.bind
import org.koin.dsl.module

val connectivityModule = module {
    single { AndroidNetConnectivity { get() } } bind Connectivity::class
}
