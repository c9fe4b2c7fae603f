package org.dorvorix.core.clean.feature.ui.account.settings.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * The account tab of the account settings host; the page gets the host's arguments (accountId).
 */
class AccountSettingsFragmentFactory : FragmentFactory {

    override val title: Int = R.string.account_settings_tab_account

    override val fragmentId: Int = R.id.accountSettingsFragment

    override fun createFragment(arguments: Bundle): Fragment =
        AccountSettingsFragment().apply { this.arguments = arguments }
}
