/*
 * Registers the crash reporter object as a Koin singleton that can be resolved through its
 * CrashReporter interface.
 */
package org.dorvorix.dorvorix.report

import org.dorvorix.base.domain.report.CrashReporter
import org.koin.dsl.bind
import org.koin.dsl.module

val dorvoRixCrashReporterModule = module {
    single { DorvoRixCrashReporter } bind(CrashReporter::class)
}
