package org.dorvorix.core.clean.feature.ui.main.navigation.graph

import androidx.navigation.NavController
import androidx.navigation.NavGraph

/**
 * Gives the navigation graph the main screen's NavHostFragment runs.
 */
interface NavGraphProvider {

    fun provide(navController: NavController): NavGraph
}
