/*
 * Reports the notifications permission as granted every time, returning success without any
 * request or check.
 */
package org.dorvorix.core.clean.feature.ui.permission

import org.dorvorix.either.Either
import org.dorvorix.either.success

class LollipopNotificationsPermissionStatusInspector() : PermissionStatusInspector {

    override suspend fun isGranted(): Either<Throwable, Boolean> =  success(true)
}
