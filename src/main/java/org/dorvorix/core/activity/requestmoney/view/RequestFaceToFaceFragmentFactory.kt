package org.dorvorix.core.activity.requestmoney.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.activity.requestmoney.fragment.RequestF2FQRNFCFragment
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * The face-to-face tab of the request-money screen: the QR code or NFC step of requesting money
 * face to face.
 */
class RequestFaceToFaceFragmentFactory : FragmentFactory {

    override val title = R.string.f2f_tab
    override val fragmentId = R.id.fragment_id_request_f2f

    /**
     * The arguments bundle is ignored; the step always starts without arguments.
     */
    override fun createFragment(arguments: Bundle): Fragment = RequestF2FQRNFCFragment()
}
