package org.dorvorix.core.clean.feature.ui.card.settings.plastic.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * The plastic card tab of the account settings; it gets the host's arguments.
 */
class PlasticSettingsFragmentFactory : FragmentFactory {

    override val title: Int = R.string.card_settings_plastic_tab

    override val fragmentId: Int = R.id.plasticSettingsFragment

    override fun createFragment(arguments: Bundle): Fragment =
        PlasticSettingsFragment().apply { this.arguments = arguments }
}
