/*
 * Click navigation that a shared blocking status can switch off. A Controller wraps each view or
 * menu item in a Navigator and installs it as the click listener. Whenever blockingStatus is set,
 * the Controller re-routes the stored navigators by their blocking factor. A click runs the
 * navigator's current route, either the normal lambda or the blocked one.
 */
package org.dorvorix.core.clean.base.navigation

import android.view.MenuItem
import android.view.View
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

interface Navigation {

    /**
     * Blocking status. Each [Navigator] is blocked depending on its blocking factor.
     * [BlockingStatus.HARD] - blocks every [Navigator] whose blocking factor is not [BlockingStatus.NONE]
     * [BlockingStatus.LIGHT] - blocks only [Navigator]s whose blocking factor is [BlockingStatus.LIGHT]
     */
    var blockingStatus: BlockingStatus

    private class ViewNavigator(
        blockingFactor: BlockingStatus,
        common: (DefinitionParameters) -> Unit,
        blocked: (DefinitionParameters) -> Unit,
        parametersDefinition: () -> DefinitionParameters
    ) : Navigator(blockingFactor, common, blocked, parametersDefinition), View.OnClickListener {
        /**
         * The click never checks blockingStatus itself; blocking takes effect only through the
         * route chosen earlier by applyBlock.
         */
        override fun onClick(v: View?) {
            navigate()
        }
    }

    private class MenuNavigator(
        blockingFactor: BlockingStatus,
        common: (DefinitionParameters) -> Unit,
        blocked: (DefinitionParameters) -> Unit,
        parametersDefinition: () -> DefinitionParameters
    ) : Navigator(blockingFactor, common, blocked, parametersDefinition),
        MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            navigate()
            // Returning true marks the menu click as consumed.
            return true
        }
    }

    abstract class Controller : Navigation {
        /**
         * Navigators are keyed by the hashCode of the view or menu item, so setting navigation
         * again on the same object replaces its earlier navigator.
         */
        private val navigators = HashMap<Int, org.dorvorix.core.clean.base.navigation.Navigator>()

        override var blockingStatus: BlockingStatus = BlockingStatus.NONE
            set(value) {
                // applyBlock works on the new value before it is stored. HARD and LIGHT only block
                // and never unblock, so going from HARD to LIGHT leaves HARD-factor navigators
                // blocked until NONE is set.
                applyBlock(value)
                field = value
            }

        protected fun MenuItem.setNavigation(
            blockingFactor: BlockingStatus = BlockingStatus.NONE,
            navigate: (DefinitionParameters) -> Unit,
            blocked: (DefinitionParameters) -> Unit = {},
            parameters: () -> DefinitionParameters = { parametersOf() }
        ) {
            val navigator = Navigation.MenuNavigator(
                blockingFactor,
                navigate,
                blocked,
                parameters
            )
            navigators[hashCode()] = navigator
            // Re-applying the current status makes a navigator added while blocked start blocked
            // too, and it re-applies the status to all stored navigators.
            applyBlock(blockingStatus)
            setOnMenuItemClickListener(navigator)
        }

        protected fun View.setNavigation(
            blockingFactor: BlockingStatus = BlockingStatus.NONE,
            navigate: (DefinitionParameters) -> Unit,
            blocked: (DefinitionParameters) -> Unit = {},
            parameters: () -> DefinitionParameters = { parametersOf() }
        ) {
            val navigator = Navigation.ViewNavigator(
                blockingFactor,
                navigate,
                blocked,
                parameters
            )
            navigators[hashCode()] = navigator
            applyBlock(blockingStatus)
            setOnClickListener(navigator)
        }

        private fun applyBlock(blockingStatus: BlockingStatus) {
            when (blockingStatus) {
                //if hard block requested then lock every navigator that has a blocking factor
                BlockingStatus.HARD -> navigators.filter {
                    // Example: under HARD, navigators with factor LIGHT or HARD are blocked, and
                    // NONE-factor ones keep navigating.
                    it.value.blockingFactor != BlockingStatus.NONE
                }.forEach {
                    it.value.block()
                }
                //if light block requested then lock only navigators with LIGHT blocking factor
                BlockingStatus.LIGHT -> {
                    navigators.filter {
                        it.value.blockingFactor == BlockingStatus.LIGHT
                    }.forEach {
                        it.value.block()
                    }
                }
                //if complete unlock requested just unlock any navigator
                BlockingStatus.NONE -> navigators.forEach {
                    // Every navigator goes back to its common route, whatever its factor.
                    it.value.unblock()
                }
            }
        }
    }
}
