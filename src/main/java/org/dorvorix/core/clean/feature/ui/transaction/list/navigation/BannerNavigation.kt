package org.dorvorix.core.clean.feature.ui.transaction.list.navigation

import androidx.fragment.app.Fragment

/**
 * Where a tap on the history banner leads.
 */
interface BannerNavigation {
    fun navigate(fragment: Fragment)
}
