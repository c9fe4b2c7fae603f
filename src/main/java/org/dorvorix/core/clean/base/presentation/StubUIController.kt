/*
 * Implements UIController without rendering anything: every call only writes a debug log line
 * under one tag. No callback passed in is ever invoked, so cancel or confirm actions never run. A
 * single object instance is shared by all callers.
 */
package org.dorvorix.core.clean.base.presentation

import android.util.Log
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.debug

internal object StubUIController : UIController {

    private const val TAG = "StubUiController"

    override fun showLoader() = log("showLoader()")
    override fun hideLoader() = log("hideLoader()")
    override fun notify(message: Int, action: () -> Unit) = log("notify($message)")
    override fun notify(message: String, action: () -> Unit) = log("notify($message)")
    override fun notify(message: Int, cancelAction: () -> Unit, action: () -> Unit) =
        log("notify($message)")

    override fun notify(message: String, cancelAction: () -> Unit, action: () -> Unit) =
        log("notify($message)")

    /**
     * Error notifications log the same "notify(...)" text as plain notifications, so the log does
     * not tell them apart.
     */
    override fun notifyError(message: Int, cancellable: Boolean, action: () -> Unit) =
        log("notify($message)")

    override fun notifyError(message: String, cancellable: Boolean, action: () -> Unit) =
        log("notify($message)")

    /**
     * A null list prints "null" as its size, for example "list of null loadings".
     */
    override fun handleLoading(loadings: ArrayList<Job>?) = log("handleLoadings(list of ${loadings?.size} loadings)")
    override fun handleFailure(failure: Failure<*>) = log("handleFailure($failure)")
    override fun handleEvent(event: Event<*>) = log("handleEvent($event)")

    private fun log(message: String) = debug { Log.d(TAG, message) }

}
