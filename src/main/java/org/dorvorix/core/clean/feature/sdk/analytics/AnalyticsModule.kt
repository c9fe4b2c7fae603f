/*
 * Wires analytics into Koin: one AnalyticsService is shared as AnalyticsFacade, and the Analytics
 * it wraps can be read or swapped at run time.
 */
package org.dorvorix.core.clean.feature.sdk.analytics

import org.dorvorix.analytics.CrashReporterAnalyticsDecorator
import org.dorvorix.analytics.LogAnalytics
import org.dorvorix.analytics.api.Analytics
import org.dorvorix.base.extension.koin.koin
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val analyticsModule: Module = module {
    single { AnalyticsService(CrashReporterAnalyticsDecorator(get(), LogAnalytics())) } bind AnalyticsFacade::class
    // A factory, so each lookup returns the service's current analytics and reflects any
    // updateAnalytics swap.
    factory<Analytics>(override = true) { (get<AnalyticsFacade>() as AnalyticsService).analytics } bind Analytics::class
}

fun updateAnalytics(analytics: Analytics) {
    (koin.get<AnalyticsFacade>() as AnalyticsService).analytics = analytics
}
