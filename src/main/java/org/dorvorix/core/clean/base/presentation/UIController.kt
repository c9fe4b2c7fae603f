package org.dorvorix.core.clean.base.presentation

import androidx.annotation.StringRes
import java.util.ArrayList
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure

/**
 * What a screen shows for its view model: the loader, notifications and error popups, and the
 * failures and events it is handed.
 */
interface UIController {

    fun showLoader()

    fun hideLoader()

    fun notify(@StringRes message: Int, action: () -> Unit = {})

    fun notify(message: String, action: () -> Unit = {})

    fun notify(@StringRes message: Int, cancelAction: () -> Unit, action: () -> Unit)

    fun notify(message: String, cancelAction: () -> Unit, action: () -> Unit)

    fun notifyError(@StringRes message: Int, cancellable: Boolean = true, action: () -> Unit = {})

    fun notifyError(message: String, cancellable: Boolean = true, action: () -> Unit = {})

    fun handleLoading(loadings: ArrayList<Job>?)

    fun handleFailure(failure: Failure<*>)

    fun handleEvent(event: Event<*>)
}
