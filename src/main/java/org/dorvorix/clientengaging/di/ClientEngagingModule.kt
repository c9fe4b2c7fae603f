/*
 * Wires the client-engaging feature into Koin: a preferences-backed storage and the repository
 * over it, analytics, a root-level ClientEngaging singleton, use cases that live in its scope, and
 * view models. The dialog's view model is created inside the dialog's scope from a context passed
 * at request time, so each dialog gets review services built for that context.
 */
package org.dorvorix.clientengaging.di

import android.content.Context
import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.clientengaging.sdk.data.ClientEngagingRepository
import org.dorvorix.clientengaging.sdk.data.ClientEngagingStorage
import org.dorvorix.clientengaging.sdk.data.InAppReviewRepository
import org.dorvorix.clientengaging.sdk.data.InAppReviewService
import org.dorvorix.clientengaging.sdk.domain.analytics.ClientEngagingAnalytics
import org.dorvorix.clientengaging.sdk.domain.interactor.GetAppInstallationDate
import org.dorvorix.clientengaging.sdk.domain.interactor.IsPassedEnoughTimeToEngage
import org.dorvorix.clientengaging.sdk.domain.interactor.LaunchInAppReview
import org.dorvorix.clientengaging.sdk.domain.interactor.RequestInAppReview
import org.dorvorix.clientengaging.sdk.domain.interactor.SaveEngagingDate
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngagingInternal
import org.dorvorix.clientengaging.ui.dialog.ClientEngagingDialog
import org.dorvorix.clientengaging.ui.interactor.GetAppFirstInstallationDate
import org.dorvorix.clientengaging.ui.viewmodel.ClientEngagingDialogViewModel
import org.dorvorix.clientengaging.ui.viewmodel.ClientEngagingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val clientEngagingModule = module {
    /** Data **/
    single { ClientEngagingStorage(SharedPreferencesStorage(androidContext(), STORAGE_NAME)) }
    // Binding under the interface type lets the use cases, which ask for ClientEngagingRepository,
    // resolve this storage-backed implementation.
    single<ClientEngagingRepository> { ClientEngagingRepository.Storage(get()) }
    // Needs an Analytics binding, which this module does not declare.
    single { ClientEngagingAnalytics(get()) }

    /** Domain **/
    // ClientEngagingViewModel casts this instance to ClientEngagingInternal.
    single<ClientEngaging> { ClientEngagingInternal() }

    // Opened and closed by ClientEngagingViewModel; ClientEngagingInternal resolves its use cases here.
    scope<ClientEngaging> {
        // Declared under the abstract type because IsPassedEnoughTimeToEngage asks for
        // GetAppInstallationDate.
        scoped<GetAppInstallationDate> { GetAppFirstInstallationDate(androidContext()) }
        // Resolves the repository bound above.
        scoped { SaveEngagingDate(get()) }
        // The three get() calls resolve by constructor type: the ClientEngaging singleton, the
        // installation date use case above, and the repository.
        scoped { IsPassedEnoughTimeToEngage(get(), get(), get()) }
    }

    /** UI **/
    viewModel { ClientEngagingViewModel() }

    scope<ClientEngagingDialog> {
        // One review manager serves both the request and the launch of the review flow.
        viewModel { (context: Context) ->
            InAppReviewRepository.GooglePlay(InAppReviewService(context)).let { repository ->
                ClientEngagingDialogViewModel(RequestInAppReview(repository), LaunchInAppReview(repository), get())
            }
        }
    }
}

/**
 * Name given to the SharedPreferencesStorage that holds the last engaging date.
 */
private const val STORAGE_NAME = "client_engaging"
