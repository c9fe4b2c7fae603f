/*
 * Sorts each permission into GRANTED, REVOKED (blocked by policy) or NONE (neither), singly or for
 * a whole array.
 */
package org.dorvorix.advancedpermissions

import android.content.Context
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.core.content.PermissionChecker
import androidx.core.content.PermissionChecker.PERMISSION_GRANTED
import org.dorvorix.advancedpermissions.PermissionState.GRANTED
import org.dorvorix.advancedpermissions.PermissionState.NONE
import org.dorvorix.advancedpermissions.PermissionState.REVOKED

/**
 * Duplicate names in the array collapse to a single map entry.
 */
fun Context.checkMultiplePermissionsState(permissions: Array<String>): Map<String, PermissionState> {
    return permissions
        .map { it to checkPermissionState(it) }
        .toMap()
}

fun Context.checkPermissionState(permission: String): PermissionState = when {
    // Before API 23 permissions are granted at install, so they are reported as granted without
    // checking.
    VERSION.SDK_INT < VERSION_CODES.M -> GRANTED
    PermissionChecker.checkSelfPermission(this, permission) == PERMISSION_GRANTED -> GRANTED
    packageManager.isPermissionRevokedByPolicy(permission, packageName) -> REVOKED
    else -> NONE
}
