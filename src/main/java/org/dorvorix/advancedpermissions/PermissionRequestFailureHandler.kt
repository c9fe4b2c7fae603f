package org.dorvorix.advancedpermissions

/**
 * Handles a permission request that could not be launched, e.g. because its launcher was not
 * registered; onHandledAction is run once the failure has been dealt with.
 */
interface PermissionRequestFailureHandler {
    fun handle(failure: Throwable, onHandledAction: () -> Unit = {})
}
