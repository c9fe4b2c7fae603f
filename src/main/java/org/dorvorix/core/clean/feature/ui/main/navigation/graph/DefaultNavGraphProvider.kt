package org.dorvorix.core.clean.feature.ui.main.navigation.graph

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import org.dorvorix.core.R

/**
 * The main graph, starting at the home screen. Debian's aapt has no navigation resource type, so
 * the graph is an xml resource; NavInflater reads any XML resource.
 */
internal class DefaultNavGraphProvider : NavGraphProvider {

    override fun provide(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.xml.navigation_main)
}
