/*
 * Declares the login-screen navigation contract and a base controller that binds it to a
 * LoginFragment's buttons. setup must run after the fragment has a view, because it calls
 * requireView to attach handlers to the register and contact-us buttons. destroy clears the
 * fragment reference so later actions do nothing. The contact-us handler hands both providers over
 * as positional Koin parameters.
 */
package org.dorvorix.core.clean.feature.ui.login.navigation

import android.view.View
import org.dorvorix.advancedpermissions.PermissionRequestLauncher
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.navigation.Navigation
import org.dorvorix.core.clean.feature.ui.login.fragment.LoginFragment
import org.dorvorix.either.Either
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

interface LoginNavigation : Navigation {

    fun setup(fragment: LoginFragment, videoCallPermissionRequestLauncher: () -> Either<Throwable, PermissionRequestLauncher>, phoneProvider: () -> String)

    fun toRegistration(parameters: DefinitionParameters?)

    fun toContactForm(parameters: DefinitionParameters?)

    abstract class Controller : Navigation.Controller(), LoginNavigation {
        // Set in setup and cleared in destroy; actions check it for null before use.
        protected var fragment: LoginFragment? = null

        override fun setup(
            fragment: LoginFragment,
            videoCallPermissionRequestLauncher: () -> Either<Throwable, PermissionRequestLauncher>,
            phoneProvider: () -> String,
        ) {
            this.fragment = fragment
            fragment.requireView().findViewById<View>(R.id.registerButton)
                .setNavigation(navigate = ::toRegistration)
            fragment.requireView().findViewById<View>(R.id.contactUs)
                .setNavigation(
                    navigate = ::toContactForm,
                    parameters = { parametersOf(videoCallPermissionRequestLauncher, phoneProvider) },
                )
        }

        fun destroy() {
            fragment = null
        }
    }
}
