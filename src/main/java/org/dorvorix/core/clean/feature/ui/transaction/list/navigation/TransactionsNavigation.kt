/*
 * Wires click navigation for the transactions screen. setup must run before any listener fires: it
 * hands the fragment's context and nav controller to the base controller, then attaches the
 * account container's listener. Transaction rows use BlockingStatus.NONE, while tiles, banners and
 * the account container use BlockingStatus.HARD. For rows, tiles and banners, the caller's
 * navigate lambda is passed through setNavigation unchanged.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.navigation

import android.view.View
import androidx.navigation.fragment.findNavController

import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.navigation.DefaultNavigation
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.home.HomeFragmentDirections
import org.dorvorix.core.clean.feature.ui.transaction.list.TransactionsFragment

interface TransactionsNavigation : DefaultNavigation {

    fun setup(fragment: TransactionsFragment)

    fun setupTransactionNavigation(view: View, navigate: () -> Unit)

    fun setupTileNavigation(view: View, navigate: () -> Unit)

    fun setupBannerNavigation(view: View, navigate: () -> Unit)

    class Controller : DefaultNavigation.Controller(), TransactionsNavigation {

        override fun setup(fragment: TransactionsFragment) {
            super.setup(fragment.requireContext(), fragment.findNavController())

            // Only the account container is wired inside setup. Its click goes to account settings
            // under a hard blocking status.
            fragment.binding.accountContainer.setNavigation(BlockingStatus.HARD) {
                toAccountSettings()
            }
        }

        override fun setupTransactionNavigation(view: View, navigate: () -> Unit) {
            // Rows differ from tiles and banners only in the blocking status they pass.
            view.setNavigation(BlockingStatus.NONE) {
                navigate()
            }
        }

        override fun setupTileNavigation(view: View, navigate: () -> Unit) {
            view.setNavigation(BlockingStatus.HARD) {
                navigate()
            }
        }

        override fun setupBannerNavigation(view: View, navigate: () -> Unit) {
            view.setNavigation(BlockingStatus.HARD) {
                navigate()
            }
        }

        // The navigation runs inside the verifySecretAnswer callback. When navController.to
        // returns null for the account settings destination, navigate is skipped.
        private fun toAccountSettings() = verifySecretAnswer {
            val directions = HomeFragmentDirections.actionHomeFragmentToAccountSettingsHostFragment()
            navController.to(R.id.accountSettingsHostFragment)?.navigate(directions)
        }
    }
}
