/*
 * Suspending check for whether a permission is granted, with a Throwable as the failure side.
 */
package org.dorvorix.core.clean.feature.ui.permission

import org.dorvorix.either.Either

interface PermissionStatusInspector {

    suspend fun isGranted(): Either<Throwable, Boolean>
}
