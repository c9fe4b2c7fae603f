package org.dorvorix.core.activity.requestmoney.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * The DIP tab of the request-money screen: a navigation host of the DIP request graph, which
 * starts at the request screen and opens the payee sheet through the graph's NavController.
 */
class RequestDipTransferFragmentFactory : FragmentFactory {

    override val title = R.string.dip_transfer
    override val fragmentId = R.id.fragment_id_request_dip

    override fun createFragment(arguments: Bundle): Fragment =
        NavHostFragment.create(R.xml.navigation_request_dip_transfer, arguments)
}
