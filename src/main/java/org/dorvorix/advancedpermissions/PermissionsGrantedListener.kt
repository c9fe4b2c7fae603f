package org.dorvorix.advancedpermissions

/**
 * Holds the current receiver of a permission result; it can be replaced between launches.
 */
internal class PermissionsGrantedListener {
    var handler: (isGranted: Boolean) -> Unit = {}
}
