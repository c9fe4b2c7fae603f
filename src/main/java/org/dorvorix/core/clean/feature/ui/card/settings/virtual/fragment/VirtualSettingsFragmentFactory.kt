package org.dorvorix.core.clean.feature.ui.card.settings.virtual.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * The virtual card tab of the account settings; it gets the host's arguments.
 */
class VirtualSettingsFragmentFactory : FragmentFactory {

    override val title: Int = R.string.card_settings_virtual_tab

    override val fragmentId: Int = R.id.virtualSettingsFragment

    override fun createFragment(arguments: Bundle): Fragment =
        VirtualSettingsFragment().apply { this.arguments = arguments }
}
