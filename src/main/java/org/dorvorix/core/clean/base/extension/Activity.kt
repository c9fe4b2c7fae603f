/*
 * Reopens the activity named by the activityHistory preference with FLAG_ACTIVITY_CLEAR_TOP; if
 * that name cannot be loaded or started, any Throwable leads to MainActivity instead.
 */
package org.dorvorix.core.clean.base.extension

import android.app.Activity
import android.content.Intent
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.utils.PreferenceUtil

fun Activity.moveToEntryActivity() {
    try {
        val historyClass = Class.forName(PreferenceUtil.getString("activityHistory"))
        startActivity(
                Intent(this, historyClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    } catch (exception: Throwable) {
        startActivity(MainActivity.callingIntent(this))
    }
}
