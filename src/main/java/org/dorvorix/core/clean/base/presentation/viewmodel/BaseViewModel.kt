/*
 * Sends each event and failure from a screen view model either to its own observers or, when it
 * has none, to the application-wide view model, and logs every item there. Coroutine helpers wrap
 * jobs so loading state is tracked: jobs in ordinary scopes count against this view model, and
 * jobs in independent scopes count against the application view model.
 */
package org.dorvorix.core.clean.base.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.IndependentCoroutineScope
import org.dorvorix.core.clean.feature.ui.application.ApplicationViewModel
import org.dorvorix.core.clean.feature.ui.application.appViewModel
import org.dorvorix.ui.viewmodel.SimpleViewModel
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel
    : SimpleViewModel() {

    private val appViewModel: ApplicationViewModel by appViewModel()

    // Without active observers here, the application-wide view model gets the failure instead
    override fun postFailure(failure: Failure<*>) {
        if (this.failure.hasActiveObservers()) {
            super.postFailure(failure)
        } else {
            appViewModel.postFailure(failure)
        }
        // Logging runs after either branch, so the item is logged whether it was delivered locally
        // or redirected.
        appViewModel.logEvent(failure)
    }

    override fun postEvent(event: Event<*>) {
        if (this.event.hasActiveObservers()) {
            super.postEvent(event)
        } else {
            appViewModel.postEvent(event)
        }
        appViewModel.logEvent(event)
    }

    // Skips the observer check and always posts on this view model.
    fun forcePostEvent(event: Event<*>) {
        super.postEvent(event)
        appViewModel.logEvent(event)
    }

    fun forcePostFailure(failure: Failure<*>) {
        super.postFailure(failure)
        appViewModel.logEvent(failure)
    }

    // The lambda runs at once with this scope as receiver, and the Job it returns is handed to the
    // loading tracker.
    fun CoroutineScope.withLoading(job: CoroutineScope.() -> Job): Job =
        super.withLoading(job())

    fun CoroutineScope.launchWithLoading(
        context: CoroutineContext = Dispatchers.Main.immediate,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job =
        withLoading { launch(context, start, block) }

    // Loading here counts against the application view model, not this one.
    fun IndependentCoroutineScope.withLoading(job: (CoroutineScope) -> Job): Job =
        appViewModel.withLoading(job(this))
}
