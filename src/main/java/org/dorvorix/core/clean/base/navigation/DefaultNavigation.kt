/*
 * Navigation contract whose Controller base holds a screen's Context and NavController between
 * setup and onDestroy. It also offers menu item and view shortcuts that bind a navigation with an
 * empty third action.
 */
package org.dorvorix.core.clean.base.navigation

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.navigation.NavController
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.koin.core.parameter.DefinitionParameters

/**
 * Navigation of a screen that moves through a NavController.
 */
interface DefaultNavigation : Navigation {

    /**
     * Drops the screen's context and NavController.
     */
    fun onDestroy()

    /**
     * Subclasses call setup before they use context or navController; reading either before setup
     * or after onDestroy throws NullPointerException through the !! getters.
     */
    abstract class Controller : Navigation.Controller(), DefaultNavigation {

        private var _context: Context? = null
        private var _navController: NavController? = null

        /**
         * Valid only between setup and onDestroy.
         */
        protected val context: Context
            get() = _context!!

        protected val navController: NavController
            get() = _navController!!

        protected fun setup(context: Context, navController: NavController) {
            _context = context
            _navController = navController
        }

        // Dropping both references stops this controller from keeping the destroyed screen's
        // context reachable.
        override fun onDestroy() {
            _context = null
            _navController = null
        }

        // Passes an empty lambda as the third argument; the blocking factor defaults to
        // BlockingStatus.NONE.
        protected fun MenuItem.setNavigation(
            blockingFactor: BlockingStatus = BlockingStatus.NONE,
            navigate: DefinitionParameters.() -> Unit
        ) = setNavigation(blockingFactor, navigate, {})

        protected fun View.setNavigation(
            blockingFactor: BlockingStatus = BlockingStatus.NONE,
            navigate: DefinitionParameters.() -> Unit
        ) = setNavigation(blockingFactor, navigate, {})
    }
}
