package org.dorvorix.core.clean.feature.ui.view.viewpager

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * One page of a pager: its tab title, the id it is found by, and the fragment it shows, created
 * with the pager's arguments.
 */
interface FragmentFactory {

    @get:StringRes
    val title: Int

    val fragmentId: Int

    fun createFragment(arguments: Bundle): Fragment
}
