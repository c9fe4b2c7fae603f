/*
 * Startup helpers that apply the stored theme preference and find the top activity of the first
 * task the system reports.
 */
package org.dorvorix.core.app

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import org.dorvorix.core.activity.home.theme.NightMode
import org.dorvorix.core.activity.home.theme.applyTheme
import org.dorvorix.core.activity.home.theme.getPreferredTheme

/***
 * Applies the preferred theme.
 * @return selected night mode
 */
fun initTheme(context: Context) = getPreferredTheme(context).also { applyTheme(it) }

fun Context.getTopComponentName(): ComponentName? {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
    // Returns null when the activity service or a task is missing; API 23 and newer read the app's
    // own tasks, and older versions read the first running task.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) manager.appTasks.firstOrNull()?.taskInfo?.topActivity
    else {
        @Suppress("DEPRECATION")
        manager.getRunningTasks(1).firstOrNull()?.topActivity
    }
}
