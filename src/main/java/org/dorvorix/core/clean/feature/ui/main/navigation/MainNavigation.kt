/*
 * Wires the main screen's navigation drawer to its destinations. setup hands the activity's
 * NavController to the base controller, then attaches a handler to the drawer header and to each
 * menu item it finds. Each menu handler closes the drawer before it runs its action, which
 * navigates from the home destination, opens a web link, shows a dialog or logs out. The activity
 * reference is kept from setup until onDestroy, and most handlers read it through a getter that
 * throws outside that window.
 */
package org.dorvorix.core.clean.feature.ui.main.navigation

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.google.android.material.navigation.NavigationView
import org.dorvorix.base.extension.get
import org.dorvorix.base.extension.header
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.base.extension.redirectToUrl
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.home.dialog.buildNightModeDialog
import org.dorvorix.core.activity.home.theme.applyTheme
import org.dorvorix.core.activity.home.theme.getPreferredTheme
import org.dorvorix.core.activity.home.theme.identifyUserAnalyticsCohortTheme
import org.dorvorix.core.activity.home.theme.putPreferredTheme
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.navigation.DefaultNavigation
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.home.HomeFragmentDirections
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.managers.DashboardManager
import org.dorvorix.core.model.enums.LoginType
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.core.views.popup.ConfirmationPopup
import org.dorvorix.core.views.popup.PopupVariant
import org.dorvorix.navigation.event.log.EventsLogNavigation
import org.dorvorix.ui.listener.setWrappedOnClickListener
import org.dorvorix.ui.span.HiddenClickableSpan
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("TooManyFunctions")
interface MainNavigation : DefaultNavigation {
    fun setup(mainActivity: MainActivity)

    /**
     * The injected analytics facade is used only by the theme switcher, to report the chosen night
     * mode.
     */
    open class Controller(private val analytics: AnalyticsFacade) : DefaultNavigation.Controller(),
        MainNavigation {
        companion object {
            /**
             * Zero account id given to the link card screen when it is opened from the drawer.
             */
            private const val NO_ACCOUNT: Long = 0L
        }

        // Nullable backing field for the mainActivity getter, set in setup and cleared in
        // onDestroy.
        private var _mainActivity: MainActivity? = null

        private val rootScope: Scope = getKoin().scopeRegistry.rootScope
        // Resolved lazily from the Koin root scope on first access, which happens only when the
        // hidden link in the version popup is tapped.
        private val eventsLogNavigation: EventsLogNavigation by rootScope.inject()

        override fun setup(mainActivity: MainActivity) {
            val navigationView: NavigationView = mainActivity.binding.navigationView
            val navController = mainActivity.findNavController(R.id.nav_host_fragment)
            // navController is not declared in this class; the to* methods below read the one the
            // base controller holds after this call.
            super.setup(mainActivity, navController)
            // Must be set before any drawer item is tapped, because the handlers reach the
            // activity through the mainActivity getter.
            _mainActivity = mainActivity

            // The header uses setNavigation directly, so tapping it does not close the drawer the
            // way menu items do.
            navigationView.header?.setNavigation(blockingFactor = BlockingStatus.NONE) {
                toClientProfile()
            }
            // menu.get can return null; any id missing from the inflated menu is skipped, and that
            // item gets no handler.
            navigationView.menu.get(R.id.mi_vendor_link)?.setDrawerNavigation {
                toVendorSite()
            }
            navigationView.menu.get(R.id.mi_link_card)?.setDrawerNavigation {
                toLinkCard()
            }
            navigationView.menu.get(R.id.mi_dashboard)?.setDrawerNavigation {
                toDashboard()
            }
            navigationView.menu.get(R.id.mi_statements)?.setDrawerNavigation {
                toStatements()
            }
            // The three security items pass BlockingStatus.HARD, while every other item keeps the
            // default NONE; setNavigation decides what that changes.
            navigationView.menu.get(R.id.mi_change_password)?.setDrawerNavigation(
                blockingFactor = BlockingStatus.HARD
            ) {
                toPasswordSettings()
            }
            navigationView.menu.get(R.id.mi_change_secret_answer)?.setDrawerNavigation(
                blockingFactor = BlockingStatus.HARD
            ) {
                toSecretSettings()
            }
            navigationView.menu.get(R.id.mi_biometric_settings)?.setDrawerNavigation(
                blockingFactor = BlockingStatus.HARD
            ) {
                toBiometricSettings()
            }
            navigationView.menu.get(R.id.mi_faq)?.setDrawerNavigation {
                toFAQ()
            }
            navigationView.menu.get(R.id.mi_contact_us)?.setDrawerNavigation {
                toContacts()
            }
            navigationView.menu.get(R.id.mi_legal)?.setDrawerNavigation {
                toLegalDocuments()
            }
            navigationView.menu.get(R.id.mi_policy)?.setDrawerNavigation {
                toPrivacyPolicies()
            }
            navigationView.menu.get(R.id.mi_theme_switch)?.setDrawerNavigation {
                toThemeSwitcher()
            }
            navigationView.menu.get(R.id.mi_version)?.setDrawerNavigation {
                toVersionInfo()
            }
            navigationView.menu.get(R.id.mi_logout)?.setDrawerNavigation { toLogin() }
            navigationView.menu.get(R.id.mi_manage_consents)?.setDrawerNavigation { toManageConsents() }
        }

        override fun onDestroy() {
            // Cleared before the base teardown so the controller does not keep the destroyed
            // activity; after this the mainActivity getter throws.
            _mainActivity = null
            super.onDestroy()
        }

        // Wraps setNavigation so every menu handler first closes all open drawers and then runs
        // common with a DefinitionParameters receiver.
        private fun MenuItem.setDrawerNavigation(
            blockingFactor: BlockingStatus = BlockingStatus.NONE,
            common: DefinitionParameters.() -> Unit
        ) = setNavigation(blockingFactor = blockingFactor) {
            mainActivity.binding.drawerLayout.closeDrawers()

            common()
        }

        private fun toClientProfile() {
            // Action ids here start at homeFragment, and NavController throws
            // IllegalArgumentException for an action the current destination lacks, so taps from
            // other destinations do nothing.
            if (navController.currentDestination?.id == R.id.homeFragment) {
                // launchSingleTop asks the NavController not to stack a second profile destination
                // on top of an existing one.
                navController.navigate(
                    HomeFragmentDirections.actionHomeFragmentToMyProfileActivity(),
                    navOptions { launchSingleTop = true }
                )
            }
        }

        // Passes the configured link and a string resource URL; redirectToUrl decides which one to
        // open.
        private fun toVendorSite() = mainActivity.redirectToUrl(
            appConfig.links.vendorSite,
            mainActivity.getString(R.string.url_contact_us)
        )

        // The generated directions carry accountId as an argument, set to NO_ACCOUNT before
        // navigating.
        private fun toLinkCard() = HomeFragmentDirections
            .actionHomeFragmentToLinkCardContainerActivity()
            .apply { accountId = NO_ACCOUNT }
            .run {
                if (navController.currentDestination?.id == R.id.homeFragment) {
                    navController.navigate(this)
                }
            }

        // Delegates to the DashboardManager singleton and gives it the activity.
        private fun toDashboard() = DashboardManager.getInstance().startDashboard(mainActivity)

        private fun toStatements() {
            if (navController.currentDestination?.id == R.id.homeFragment) {
                navController.navigate(R.id.action_homeFragment_to_navigation_statements)
            }
        }

        // The navigation is handed to verifySecretAnswer as a block, so it runs only if and when
        // that function calls it, and the home check is evaluated at that moment.
        private fun toPasswordSettings() = verifySecretAnswer {
            if (navController.currentDestination?.id == R.id.homeFragment) {
                // With no else branch, this when stays exhaustive; a new LoginType value will not
                // compile until it is mapped to an action here.
                val actionId = when (appConfig.login.type) {
                    LoginType.PASSWORD -> R.id.action_homeFragment_to_passwordChangeActivity
                    LoginType.PIN -> R.id.action_homeFragment_to_pinChangeActivity
                }

                navController.navigate(actionId)
            }
        }

        private fun toSecretSettings() = verifySecretAnswer {
            if (navController.currentDestination?.id == R.id.homeFragment) {
                navController.navigate(R.id.action_homeFragment_to_changeSecretQuestionActivity)
            }
        }

        private fun toBiometricSettings() = verifySecretAnswer {
            if (navController.currentDestination?.id == R.id.homeFragment) {
                navController.navigate(R.id.action_homeFragment_to_navigation_biometrics)
            }
        }

        private fun toFAQ() = mainActivity.redirectToUrl(
            appConfig.links.faq,
            mainActivity.getString(R.string.faq_url)
        )

        private fun toContacts() = mainActivity.redirectToUrl(
            appConfig.links.contactUs,
            mainActivity.getString(R.string.url_contact_us)
        )

        private fun toLegalDocuments() {
            if (navController.currentDestination?.id == R.id.homeFragment) {
                navController.navigate(R.id.action_homeFragment_to_navigation_legal)
            }
        }

        private fun toPrivacyPolicies() = mainActivity.redirectToUrl(
            appConfig.links.privacyPolicy,
            mainActivity.getString(R.string.url_privacy_police)
        )

        // The dialog opens preselected with the stored theme, and the callback runs only with the
        // mode the user picks.
        private fun toThemeSwitcher() = mainActivity.buildNightModeDialog(
            getPreferredTheme(mainActivity)
        ) { nightMode ->
            applyTheme(nightMode)
            // The theme is applied first, then the cohort, the saved preference and the analytics
            // event all receive the same nightMode.
            identifyUserAnalyticsCohortTheme(nightMode)
            putPreferredTheme(mainActivity, nightMode)
            analytics.userDidChooseTheme(mainActivity, nightMode)
            // Records that the user has chosen a theme by hand, under a fixed preference key.
            PreferenceUtil.putBoolean("key_is_user_changed_theme", true)
        }

        @Suppress("detekt.UNUSED_PARAMETER")
        private fun toVersionInfo() {
            val buildConfig = ApplicationWrapper.getApp().appBuildConfig

            val versionInfo = buildString {
                // Example: with isProd false, buildType "debug", versionName "1.2.3", debug true
                // and buildNumber 45, the text is the current_version string followed by "debug -
                // 1.2.3 build#45"; with isProd true the type reads "release".
                val buildType = if (buildConfig.isProd) "release" else buildConfig.buildType

                append(mainActivity.getString(R.string.current_version))
                append(buildType)
                append(" - ")
                append(buildConfig.versionName)
                // The build number is appended only for debug builds.
                if (buildConfig.debug) {
                    append(" build#")
                    append(buildConfig.buildNumber)
                }
            }

            ConfirmationPopup(mainActivity).apply {
                setCaption(R.string.about)
                // The whole text hides a link that opens the events log
                val text = SpannableString
                    .valueOf(versionInfo)
                    .apply {
                        // The span runs from 0 to length with inclusive flags, so a tap anywhere
                        // in the text opens the events log through the current navController.
                        setSpan(HiddenClickableSpan {
                            eventsLogNavigation.viewLog(navController)
                        }, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                setText(text)
                // ClickableSpan taps are only delivered once LinkMovementMethod is set on the
                // text.
                setMovementMethod(LinkMovementMethod.getInstance())
                setButton1Caption(R.string.button_done)
                setVariant(PopupVariant.SINGLE_BUTTON)
                // The single Done button only dismisses the popup.
                button1.setWrappedOnClickListener { dismiss() }
                show()
            }
        }

        // Logging out is left entirely to the application object; no navigation happens here.
        private fun toLogin() = ApplicationWrapper.getApp().logOut()

        private fun toManageConsents() {
            if (navController.currentDestination?.id == R.id.homeFragment) {
                navController.navigate(R.id.action_homeFragment_to_manageConsentsFragment)
            }
        }

        // The !! throws NullPointerException if this is read before setup or after onDestroy.
        protected val mainActivity: MainActivity
            get() = _mainActivity!!
    }
}
