package org.dorvorix.advancedpermissions

import android.Manifest
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import org.dorvorix.either.Either
import org.koin.core.context.GlobalContext

/**
 * Entry points for Java and for callers outside a coroutine: each launches the request in the
 * activity's lifecycle scope and reports through callbacks.
 */
object AdvancedPermissionsHelper {

    /**
     * onGranted runs only when every permission was granted; a launcher failure goes to onError.
     */
    @JvmStatic
    fun launchPermissionRequest(
        activity: ComponentActivity,
        launcher: Either<Throwable, PermissionRequestLauncher>,
        onGranted: Runnable,
        onError: Consumer<Throwable>,
    ) {
        launchPermissionRequestJVM(activity, launcher) { result ->
            result.fold(
                { onError.accept(it) },
                { granted -> if (granted) onGranted.run() }
            )
        }
    }

    /**
     * onPermissionGranted receives the result whether or not it was granted; a launcher failure
     * goes to onPermissionDenied.
     */
    @JvmStatic
    fun launchContactsPermissionRequest(
        activity: ComponentActivity,
        permissionLauncher: Either<Throwable, PermissionRequestLauncher>,
        onPermissionGranted: (Boolean) -> Unit,
        onPermissionDenied: (Throwable) -> Unit,
    ) {
        launchPermissionRequestJVM(activity, permissionLauncher) { result ->
            result.fold(onPermissionDenied, onPermissionGranted)
        }
    }

    @JvmStatic
    fun isContactsPermissionGranted(): Boolean =
        GlobalContext.get().get<Context>().checkPermissionState(Manifest.permission.READ_CONTACTS) == PermissionState.GRANTED
}
