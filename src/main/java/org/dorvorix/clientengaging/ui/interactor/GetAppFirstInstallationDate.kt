/*
 * Supplies the app's first install time as a Date for the GetAppInstallationDate use case. It
 * reads the time from the package manager for the app's own package, through a
 * FirstTimeInstalledGetter. If any exception is thrown, it uses the current date instead.
 */
package org.dorvorix.clientengaging.ui.interactor

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import java.util.Date
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.debug
import org.dorvorix.base.extension.getStackTraceAsString
import org.dorvorix.clientengaging.sdk.domain.interactor.GetAppInstallationDate
import org.dorvorix.clientengaging.sdk.domain.util.getCurrentDate
import org.dorvorix.clientengaging.ui.model.FirstTimeInstalledGetter
import org.dorvorix.either.Either

class GetAppFirstInstallationDate(private val context: Context) : GetAppInstallationDate() {

    override suspend fun run(params: UseCase.None): Either<Failure<*>, Date> {
        val firstInstallationDate = try {
            val firstInstallTime = FirstTimeInstalledGetter {
                // Flags 0 requests no extra package details. firstInstallTime is in epoch
                // milliseconds, which is what the Date constructor expects.
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            }.getFirstInstallTime()
            Date(firstInstallTime)
        } catch (e: Exception) {
            // A missing package gets a short message naming it. Any other exception logs its full
            // stack trace.
            val message = when (e) {
                is PackageManager.NameNotFoundException -> "Package name was not found: ${context.packageName}"
                else -> "getFirstInstallationDate() caught an exception: ${e.getStackTraceAsString()}"
            }
            debug { Log.e("GetAppFirstInstallationDate", message) }
            // Fall back to the current date when the install time can't be read
            getCurrentDate()
        }

        // The result is always Right, so callers never receive a Failure from this use case.
        return Either.Right(firstInstallationDate)
    }
}
