package org.dorvorix.event.log.ui.navigation

import android.content.Context
import androidx.navigation.NavController
import org.dorvorix.event.log.R
import org.dorvorix.navigation.event.log.EventsLogNavigation

/**
 * Opens the events log graph of navigation_main, and from the log a stack trace.
 */
class EventsLogNavigator(private val context: Context) : EventsLogNavigation {

    override fun viewLog(navController: NavController) {
        navController.navigate(R.id.navigation_log)
    }

    override fun openDetails(navController: NavController) {
        navController.navigate(R.id.action_logFragment_to_stacktraceFragment)
    }
}
