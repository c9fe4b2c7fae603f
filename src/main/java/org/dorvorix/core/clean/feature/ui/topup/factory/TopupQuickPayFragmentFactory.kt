package org.dorvorix.core.clean.feature.ui.topup.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.quickpay.QuickPayFragment
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

/**
 * It creates a [QuickPayFragment].
 */
class TopupQuickPayFragmentFactory : FragmentFactory {

    override val title = R.string.quick_pay
    override val fragmentId = R.id.fragment_id_topup_quick_pay

    /**
     * The arguments bundle is ignored; the Quick Pay fragment always starts without arguments.
     */
    override fun createFragment(arguments: Bundle): Fragment = QuickPayFragment.newInstance()
}
