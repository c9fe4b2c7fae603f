/*
 * Opens the system screen showing this app's details, where permissions can be changed by hand.
 */
package org.dorvorix.advancedpermissions

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

internal class ApplicationDetailsSettingsNavigation : SettingsNavigation {

    override fun navigate(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context, such as the
        // application context.
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.parse("package:${context.packageName}"))
            .addFlags(FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }
}
