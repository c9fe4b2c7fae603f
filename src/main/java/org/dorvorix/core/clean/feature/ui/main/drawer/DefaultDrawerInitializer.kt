/*
 * Sets up the navigation drawer. initMenuItems shows or hides menu items based on appConfig flags
 * and whether the device supports biometrics, and sets the password item's title from the login
 * type. It returns the same NavigationView so calls can be chained. initHeader fills the header's
 * avatar and name.
 */
package org.dorvorix.core.clean.feature.ui.main.drawer

import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.dorvorix.base.extension.get
import org.dorvorix.base.extension.header
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.view.loadImage
import org.dorvorix.core.clean.feature.ui.biometric.extension.isBiometricAvailable
import org.dorvorix.core.model.enums.LoginType
import org.dorvorix.ui.view.imageview.MaskedImageView

internal class DefaultDrawerInitializer : DrawerInitializer {

    override val menuRes: Int get() = R.menu.menu_drawer

    override fun initMenuItems(navigation: NavigationView): NavigationView {
        // Returns null for an item not in the menu, and then the assignment is skipped. The same
        // holds for each lookup below.
        navigation.menu.get(R.id.mi_policy)?.isVisible = appConfig.privacyPolicyAsDocument.not()
        navigation.menu.get(R.id.mi_change_secret_answer)?.isVisible = appConfig.isSecretQuestionEnabled()
        navigation.menu.get(R.id.mi_theme_switch)?.isVisible = appConfig.themeSwitchAllowed
        // Visible only if the vendor site link is neither null nor empty and label.menuVisibility
        // is true.
        navigation.menu.get(R.id.mi_vendor_link)?.isVisible = appConfig
            .run { links.vendorSite.isNullOrEmpty().not() && label.menuVisibility }
        navigation.menu.get(R.id.mi_biometric_settings)?.isVisible = navigation.context.isBiometricAvailable()
        // PIN logins get the change_pin title. Every other login type gets change_pass.
        navigation.menu.get(R.id.mi_change_password)?.title = navigation.context.getString(
            if (appConfig.login.type == LoginType.PIN) R.string.change_pin else R.string.change_pass
        )
        return navigation
    }

    override fun initHeader(navigation: NavigationView, avatarUrl: String?, clientName: String?) {
        // If there is no header view, neither the avatar nor the name is touched.
        navigation.header?.let { headerView ->
            headerView.findViewById<MaskedImageView>(R.id.avatar).loadImage(
                url = avatarUrl,
                defaultImage = R.drawable.ic_ava
            )
            // A null name writes an empty string, so any earlier text is cleared.
            headerView.findViewById<TextView>(R.id.name).text = clientName ?: ""
        }
    }
}
