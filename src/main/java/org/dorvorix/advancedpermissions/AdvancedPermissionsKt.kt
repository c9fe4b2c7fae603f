/*
 * Runs multi-permission requests through the Activity Result API and reports whether they were
 * granted. registerMultiplePermissionsRequest registers a RequestMultiplePermissions launcher at
 * once and returns a PermissionRequestLauncher. Its suspend body checks current state, may show
 * alerts, waits for the system result through a shared PermissionsGrantedListener handler, then
 * notifies the request's listeners on the main dispatcher. launchPermissionRequestJVM runs such a
 * launcher in the caller's lifecycle scope and passes the Either result to a callback.
 */
package org.dorvorix.advancedpermissions

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorvorix.either.Either
import org.dorvorix.either.awaitMap

fun <T> launchPermissionRequestJVM(
    caller: T,
    launcher: Either<Throwable, PermissionRequestLauncher>,
    permissionGrantedListener: (Either<Throwable, Boolean>) -> Unit,
) where T : ActivityResultCaller, T : LifecycleOwner {
    // The coroutine is cancelled with the owner's lifecycle, so the callback may never run if the
    // owner is destroyed first.
    caller.lifecycleScope.launch {
        val granted = launcher.awaitMap { launcherImpl ->
            launcherImpl.launch()
        }
        permissionGrantedListener(granted)
    }
}

fun <T: ActivityResultCaller> T.registerMultiplePermissionsRequest(
    context: Context,
    requestBuilder: PermissionRequest.Builder.() -> Unit,
): PermissionRequestLauncher {
    val request = PermissionRequest(requestBuilder)
    val grantedImpl = PermissionsGrantedListener()
    val launcherImpl = registerRequestForMultiplePermissions(grantedImpl)

    return PermissionRequestLauncher({ launcherImpl.unregister() }) launch@ {
        // Check permissions status
        val permissionState = context.checkMultiplePermissionsState(request.permissions)

        // Display request alert if any permissions are not granted
        val permissionsNotGranted =
            permissionState.isNotEmpty() && permissionState.values.any { it == PermissionState.NONE }
        // The alert is shown only when at least one permission is NONE and a request message was
        // given.
        if (permissionsNotGranted && request.requestMessage.isNotEmpty()) {
            launchRequestAlert(context, request.requestMessage)
        }

        // Request appropriate permissions to system
        val granted = suspendCoroutine { completion ->
            grantedImpl.handler = { isGranted ->
                completion.resume(isGranted)
                grantedImpl.handler = {}
            }
            launcherImpl.launch(request.permissions)
        }

        // Display rationale alert if permission was denied
        if (!granted && request.rationaleMessage.isNotEmpty()) {
            launchRationaleAlert(context, request.rationaleMessage)
        }

        // Messaging back to UI thread
        request.listeners.forEach { listener ->
            withContext(Dispatchers.Main.immediate) {
                listener(granted)
            }
        }

        return@launch granted
    }
}

private fun <T: ActivityResultCaller> T.registerRequestForMultiplePermissions(
    listener: PermissionsGrantedListener
): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val granted = result.isNotEmpty() && result.values.all { it }
        listener.handler(granted)
    }
}
