package org.dorvorix.core.activity.sendmoney.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * The DIP tab of the send-money screen: a navigation host of the DIP transfer graph, which starts
 * at the send screen, since its screens move on through the graph's NavController.
 */
class SendDipTransferFragmentFactory : FragmentFactory {

    override val title = R.string.dip_transfer
    override val fragmentId = R.id.fragment_id_send_dip

    /**
     * The arguments become the start screen's arguments.
     */
    override fun createFragment(arguments: Bundle): Fragment =
        NavHostFragment.create(R.xml.navigation_dip_transfer, arguments)
}
