package org.dorvorix.navigation.event.log

import androidx.navigation.NavController

/**
 * Navigation into the events log screens.
 */
interface EventsLogNavigation {

    fun viewLog(navController: NavController)

    fun openDetails(navController: NavController)

    /**
     * Goes nowhere, for builds without the events log.
     */
    object Stub : EventsLogNavigation {
        override fun viewLog(navController: NavController) = Unit

        override fun openDetails(navController: NavController) = Unit
    }
}
