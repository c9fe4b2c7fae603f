/*
 * Gives UIController's notification, loader and loading-job callbacks empty bodies, so an
 * implementer overrides only the callbacks it reacts to. ResultController, for example, overrides
 * just handleFailure and handleEvent.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller.suspendable

import java.util.ArrayList
import kotlinx.coroutines.Job
import org.dorvorix.core.clean.base.presentation.UIController

interface UIControllerAdapter : UIController {
    override fun notify(message: Int, action: () -> Unit) {}
    override fun notify(message: String, action: () -> Unit) {}
    override fun notify(message: Int, cancelAction: () -> Unit, action: () -> Unit) {}
    override fun notify(message: String, cancelAction: () -> Unit, action: () -> Unit) {}
    override fun notifyError(message: String, cancellable: Boolean, action: () -> Unit) {}
    override fun notifyError(message: Int, cancellable: Boolean, action: () -> Unit) {}
    override fun showLoader() {}
    override fun hideLoader() {}
    /**
     * Loading jobs are ignored, so this adapter never shows or hides a loader.
     */
    override fun handleLoading(loadings: ArrayList<Job>?) {}
}
