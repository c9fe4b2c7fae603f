/*
 * Supplies the bank top-up page to a FragmentFactory-based view pager: a tab title, a fixed
 * fragment id, and a new TopupBankFragment that ignores the passed arguments.
 */
package org.dorvorix.core.clean.feature.ui.topup.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.bank.TopupBankFragment
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

class TopupBankFragmentFactory : FragmentFactory {

    override val title = R.string.bank
    override val fragmentId = R.id.fragment_id_topup_bank

    override fun createFragment(arguments: Bundle): Fragment = TopupBankFragment.newInstance()
}
