/*
 * Binds a Toolbar to a NavController and replaces its navigation-button handling so the caller's
 * callback runs only when a navigate-up is handled. At a top-level destination with an openable
 * layout, the button opens that layout without calling the callback. Otherwise it tries
 * navigateUp, then the fallback listener. The default configuration has no openable layout and a
 * fallback that returns false, so by default only a successful navigateUp triggers the callback.
 */
@file:JvmName("ExtensionKt")

package org.dorvorix.core.clean.feature.ui.main.navigation

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

internal fun Toolbar.setupWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration.Builder(navController.graph)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build(),
    onNavigateUpListener: () -> Unit
) {
    NavigationUI.setupWithNavController(this, navController, configuration)
    // Must come after the NavigationUI call, because this replaces the click listener that call
    // installs.
    setNavigationOnClickListener {
        var handled = false
        val openableLayout = configuration.openableLayout
        if (openableLayout != null
            && navController.currentDestination?.let { dest ->
                matchDestinations(dest, configuration.topLevelDestinations)
            } == true
        ) {
            // Opening the drawer is not reported as navigating up
            openableLayout.open()
        } else if (navController.navigateUp()) {
            handled = true
        } else if (configuration.fallbackOnNavigateUpListener != null) {
            handled = configuration.fallbackOnNavigateUpListener?.onNavigateUp() ?: false
        }
        if (handled) {
            onNavigateUpListener()
        }
    }
}

// True if the destination or any of its parent graphs is one of the given ids
private fun matchDestinations(destination: NavDestination, destinationIds: Set<Int>): Boolean {
    // The do-while checks the starting destination before its parents. Example: a destination
    // inside a nested graph whose id is in the set matches through the parent step.
    var currentDestination: NavDestination? = destination
    do {
        if (destinationIds.contains(currentDestination?.id)) {
            return true
        }
        currentDestination = currentDestination?.parent
    } while (currentDestination != null)
    return false
}
