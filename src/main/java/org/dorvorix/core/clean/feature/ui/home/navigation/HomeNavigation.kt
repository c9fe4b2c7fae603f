/*
 * Connects the home screen's bottom navigation items, settings icon and alert bell to
 * destinations, each tagged with a BlockingStatus level. setup must run before any handler fires,
 * because handlers read the fragment through a non-null getter, and onDestroy releases that
 * reference again. Most destinations navigate only while the current destination is homeFragment,
 * so a late or repeated tap after leaving home does nothing. Scan QR first asks for a permission
 * inside the fragment's lifecycle scope, and it and account settings navigate inside a
 * verifySecretAnswer block.
 */
package org.dorvorix.core.clean.feature.ui.home.navigation

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.base.extension.get
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.navigation.DefaultNavigation
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.home.HomeFragment
import org.dorvorix.core.clean.feature.ui.home.HomeFragmentDirections
import org.dorvorix.core.clean.feature.ui.home.view.AlertBellView
import org.dorvorix.either.Either
import org.dorvorix.ui.navigation.Coordinator
import kotlinx.coroutines.launch
import android.widget.FrameLayout

interface HomeNavigation : DefaultNavigation {

    fun setup(homeFragment: HomeFragment)
    fun setupAlertBell(alertBell: AlertBellView)

    class Controller(
        private val sendMoneyCoordinator: Coordinator
    ) : DefaultNavigation.Controller(), HomeNavigation {

        // Nullable backing field, so onDestroy can drop the fragment reference.
        private var _homeFragment: HomeFragment? = null
        // Throws NullPointerException if used before setup or after onDestroy.
        private val homeFragment: HomeFragment
            get() = _homeFragment!!
        // Delegated injection from the root Koin scope, resolved on first use.
        private val permissionRequestFailureHandler: PermissionRequestFailureHandler by getKoin().scopeRegistry.rootScope.inject()

        override fun setup(homeFragment: HomeFragment) {
            // Parent setup gets the fragment's context and NavController before any handler is
            // attached.
            super.setup(homeFragment.requireContext(), homeFragment.findNavController())
            _homeFragment = homeFragment
            // A menu lookup that returns null skips that item silently.
            homeFragment.binding.bottomNavigation.run {
                menu[R.id.action_request_money]?.setNavigation(BlockingStatus.LIGHT) { toRequestMoney() }
                menu[R.id.action_send_money]?.setNavigation(BlockingStatus.LIGHT) { toSendMoney() }
                menu[R.id.action_scan_qr]?.setNavigation(BlockingStatus.LIGHT) { toScanQr() }
                menu[R.id.action_topup]?.setNavigation(blockingFactor = BlockingStatus.HARD) { toTopup() }
                menu[R.id.action_wallet]?.setNavigation(BlockingStatus.LIGHT) { toWallet() }
            }
            // If the fragment view is not yet created, the settings icon gets no handler.
            homeFragment.view?.findViewById<FrameLayout>(R.id.settingsIconContainer)?.setNavigation(
                navigate = { toAccountSettings() },
                blockingFactor = BlockingStatus.HARD
            )
        }

        override fun setupAlertBell(alertBell: AlertBellView) {
            alertBell.setNavigation(navigate = { toNotifications() })
        }

        override fun onDestroy() {
            // Cleared before the parent's teardown, so no handler keeps the destroyed fragment.
            _homeFragment = null
            super.onDestroy()
        }

        private fun toRequestMoney() {
            // Guard against navigating when home is no longer the current destination.
            navController.takeIf { it.currentDestination?.id == R.id.homeFragment }
                ?.navigate(R.id.action_homeFragment_to_requestMoneyActivity)
        }

        private fun toSendMoney() {
            sendMoneyCoordinator.coordinate(homeFragment)
        }

        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled once that
        // lifecycle is destroyed.
        private fun toScanQr() = homeFragment.lifecycleScope.launch {
            val isPermissionLaunched =
                when (val either = homeFragment.qrPermissionObserver.launchRequest()) {
                    is Either.Left -> {
                        // A Left result is handed to the failure handler and counts as not
                        // launched.
                        permissionRequestFailureHandler.handle(either.a)
                        false
                    }
                    is Either.Right -> either.b
                }

            // The verified navigation runs only when the Right result is true.
            if (isPermissionLaunched) {
                verifySecretAnswer {
                    navController.takeIf { it.currentDestination?.id == R.id.homeFragment }
                        ?.navigate(R.id.action_homeFragment_to_scanQrContainerActivity)
                }
            }
        }

        private fun toTopup() {
            HomeFragmentDirections.actionHomeFragmentToTopupFragment().run {
                navController.takeIf { it.currentDestination?.id == R.id.homeFragment }?.navigate(this)
            }
        }

        private fun toNotifications() {
            navController.takeIf { it.currentDestination?.id == R.id.homeFragment }
                ?.navigate(R.id.notificationsFragment)
        }

        private fun toWallet() {
            navController.takeIf { it.currentDestination?.id == R.id.homeFragment }
                ?.navigate(R.id.action_homeFragment_to_walletFragment)
        }

        private fun toAccountSettings() {
            verifySecretAnswer {
                // The to extension may return null, in which case navigation is skipped.
                navController.to(R.id.accountSettingsHostFragment)
                    ?.navigate(HomeFragmentDirections.actionHomeFragmentToAccountSettingsHostFragment())
            }
        }
    }
}
