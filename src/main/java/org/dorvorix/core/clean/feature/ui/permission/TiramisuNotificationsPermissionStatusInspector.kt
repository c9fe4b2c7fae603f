/*
 * Checks the notifications permission by launching a request through a lifecycle observer bound to
 * the given fragment. The observer is set up once, at construction, with POST_NOTIFICATIONS and
 * request and rationale messages built from the string resources. isGranted then launches that
 * request and returns its Either result.
 */
package org.dorvorix.core.clean.feature.ui.permission

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.either.Either

class TiramisuNotificationsPermissionStatusInspector(
    fragment: Fragment,
    @StringRes requestMessageRes: Int,
    @StringRes rationaleMessageRes: Int,
) : PermissionStatusInspector {

    private val notificationsPermissionObserver = PermissionRequestLifecycleObserver(fragment) {
        setPermission(Manifest.permission.POST_NOTIFICATIONS)
        setRequestMessage(RequestMessage.RequestMessage(fragment, requestMessageRes))
        setRationaleMessage(RationaleMessage.RationaleMessage(fragment, rationaleMessageRes))
    }

    /**
     * Main.immediate runs the request on the main thread without redispatching when the caller is
     * already there.
     */
    override suspend fun isGranted(): Either<Throwable, Boolean> = withContext(Dispatchers.Main.immediate) {
        notificationsPermissionObserver.launchRequest()
    }
}
