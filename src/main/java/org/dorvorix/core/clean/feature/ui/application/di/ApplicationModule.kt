/*
 * Tells Koin how to build ApplicationViewModel. Each request gets the Android application, a
 * blocking-status fetcher, a logger and six cache-clearing interactors, all taken from definitions
 * already registered in the Koin graph.
 */
package org.dorvorix.core.clean.feature.ui.application.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ClearAccountsCache
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.ClearNotificationsCache
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.ClearStatementsCache
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.FetchBlockingStatus
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.ClearTopupPopularAmountsCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ClearTransactionsCache
import org.dorvorix.core.clean.feature.ui.application.ApplicationViewModel
import org.dorvorix.epin.domain.interactor.ClearEPinCardsCache
import org.dorvorix.event.log.sdk.domain.interactor.Log
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val applicationModule = module {
    viewModel {
        // Arguments are positional, so their order must match the ApplicationViewModel
        // constructor. A missing definition for any get call makes creation fail, and
        // androidApplication() needs Koin to have been started with an Android context.
        ApplicationViewModel(
            androidApplication(),
            get<FetchBlockingStatus>(),
            get<Log>(),
            get<ClearAccountsCache>(),
            get<ClearTransactionsCache>(),
            get<ClearNotificationsCache>(),
            get<ClearTopupPopularAmountsCache>(),
            get<ClearStatementsCache>(),
            get<ClearEPinCardsCache>()
        )
    }
}
