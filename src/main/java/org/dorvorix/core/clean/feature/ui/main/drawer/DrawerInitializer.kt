package org.dorvorix.core.clean.feature.ui.main.drawer

import androidx.annotation.MenuRes
import com.google.android.material.navigation.NavigationView

/**
 * Fills the main screen's drawer: its menu, which items show, and the client header.
 */
interface DrawerInitializer {

    @get:MenuRes
    val menuRes: Int

    fun initMenuItems(navigation: NavigationView): NavigationView

    fun initHeader(navigation: NavigationView, avatarUrl: String?, clientName: String?)
}
