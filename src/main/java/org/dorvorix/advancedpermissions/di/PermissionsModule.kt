/*
 * Koin module that provides one shared failure handler combining an application-level handler and
 * a crash-reporting handler, and that is also resolvable as PermissionRequestFailureHandler.
 */
package org.dorvorix.advancedpermissions.di

import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.failure.ApplicationPermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.failure.CrashReporterPermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.failure.MultiplePermissionRequestFailureHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module

val permissionsModule = module {
    // get() resolves the crash reporter handler's dependency from the Koin graph, so that type
    // must be declared in a loaded module.
    single {
        MultiplePermissionRequestFailureHandler(
            ApplicationPermissionRequestFailureHandler(androidApplication()),
            CrashReporterPermissionRequestFailureHandler(get())
        )
    } bind PermissionRequestFailureHandler::class
}
