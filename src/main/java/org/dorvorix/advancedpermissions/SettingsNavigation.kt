package org.dorvorix.advancedpermissions

import android.content.Context

/**
 * Opens the screen where the user can change the app's permissions.
 */
internal interface SettingsNavigation {
    fun navigate(context: Context)
}

internal fun defaultSettingsNavigation(): SettingsNavigation = ApplicationDetailsSettingsNavigation()
