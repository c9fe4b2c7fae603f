/*
 * Hosts WalletFragment as an unrestricted container screen, and callingIntent builds the explicit
 * Intent that starts it from any Context.
 */
package org.dorvorix.core.clean.feature.ui.wallet

import android.content.Context
import android.content.Intent

import org.dorvorix.core.clean.base.presentation.ContainerActivity

class WalletContainerActivity : ContainerActivity() {

    companion object {

        fun callingIntent(context: Context): Intent = Intent(context, WalletContainerActivity::class.java)
    }

    override fun initFragment(): WalletFragment = WalletFragment.newInstance()

    override val isRestrictedScreen: Boolean = false

}
