/*
 * Gives a FragmentFactory-based view pager the third-party card top-up page, with its title and
 * fragment id resources, building each fragment directly and ignoring the arguments Bundle.
 */
package org.dorvorix.core.clean.feature.ui.topup.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.card.fragment.TopupCardFragment
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * It creates a [TopupCardFragment].
 */
class TopupCardFragmentFactory : FragmentFactory {

    override val title = R.string.third_party_card
    override val fragmentId = R.id.fragment_id_topup_card

    override fun createFragment(arguments: Bundle): Fragment = TopupCardFragment()
}
