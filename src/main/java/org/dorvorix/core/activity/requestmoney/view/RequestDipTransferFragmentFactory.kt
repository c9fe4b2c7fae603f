package org.dorvorix.core.activity.requestmoney.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * The DIP tab of the request-money screen. No screen that requests money by DIP is in the app, so
 * the page is an empty fragment.
 */
class RequestDipTransferFragmentFactory : FragmentFactory {

    override val title = R.string.dip_transfer
    override val fragmentId = R.id.fragment_id_request_dip

    override fun createFragment(arguments: Bundle): Fragment = Fragment()
}
