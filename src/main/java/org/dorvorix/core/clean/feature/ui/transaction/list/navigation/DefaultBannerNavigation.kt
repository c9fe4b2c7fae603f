package org.dorvorix.core.clean.feature.ui.transaction.list.navigation

import androidx.fragment.app.Fragment

/**
 * For builds without a banner service: the banner leads nowhere.
 */
class DefaultBannerNavigation : BannerNavigation {
    override fun navigate(fragment: Fragment) = Unit
}
