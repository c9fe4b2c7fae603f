/*
 * Declares the Koin module for the registration screens: it ties view models to named or
 * fragment-typed scopes, provides the terms handler as one shared instance, and picks a
 * notification permission inspector by Android API level.
 */
package org.dorvorix.core.clean.feature.ui.registration.di

import android.os.Build
import androidx.fragment.app.Fragment
import org.dorvorix.core.activity.registration.terms_and_conditions_agreement.RegistrationTermsAndConditionsAgreementFragment
import org.dorvorix.core.clean.feature.ui.permission.LollipopNotificationsPermissionStatusInspector
import org.dorvorix.core.clean.feature.ui.permission.PermissionStatusInspector
import org.dorvorix.core.clean.feature.ui.permission.TiramisuNotificationsPermissionStatusInspector
import org.dorvorix.core.clean.feature.ui.registration.fragment.PhoneVerificationFragment
import org.dorvorix.core.clean.feature.ui.registration.handler.MandatoryTacHandler
import org.dorvorix.core.clean.feature.ui.registration.handler.TermsAndConditionsHandler
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.ClientDataViewModel
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.PhoneVerificationViewModel
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.SecurityViewModel
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.TermsAndConditionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val registrationUIModule = module {

    // The two view models here resolve only inside a scope opened with this qualifier, and their
    // dependencies are looked up from that scope.
    scope(named("SCOPE_REGISTRATION")) {
        viewModel {
            SecurityViewModel(get(), get())
        }
        viewModel { ClientDataViewModel(get(), get(), get(), get(), get()) }
    }

    // Scoped to PhoneVerificationFragment, so the view model is available only from a scope
    // created for that fragment type.
    scope<PhoneVerificationFragment> {
        viewModel {
            PhoneVerificationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
    }

    scope<RegistrationTermsAndConditionsAgreementFragment> {
        // The view model's parameters are handed on to the handler lookup
        viewModel { parameters ->
            TermsAndConditionsViewModel(get(parameters = { parameters }), get())
        }
    }

    // Created lazily on first request and then reused; the bind lets lookups by
    // TermsAndConditionsHandler return this same instance.
    single(createdAtStart = false) {
        MandatoryTacHandler()
    } bind TermsAndConditionsHandler::class

    // Parameters: fragment, then two int values used by the Tiramisu inspector
    factory<PermissionStatusInspector> { params ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 the inspector takes no arguments, so any passed parameters are ignored.
            LollipopNotificationsPermissionStatusInspector()
        } else {
            // From API 33 the three parameters are read by index, so callers must pass all three
            // in this order or resolution fails.
            TiramisuNotificationsPermissionStatusInspector(
                params.get<Fragment>(0),
                params.get<Int>(1),
                params.get<Int>(2)
            )
        }
    } bind PermissionStatusInspector::class
}
