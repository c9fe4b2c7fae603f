package org.dorvorix.advancedpermissions

/**
 * A registered permission request: [launch] runs it and suspends until the user answers,
 * returning whether every permission was granted; [unregister] releases the registration.
 */
class PermissionRequestLauncher(
    private val onUnregister: () -> Unit,
    private val onLaunch: suspend () -> Boolean,
) {

    suspend fun launch(): Boolean = onLaunch()

    fun unregister() = onUnregister()
}
