/*
 * Base dialog fragment that inflates the layout given to its constructor and implements
 * UIController itself. Loader, error, loading, failure and event calls go to a lazily built
 * DefaultUIController. Plain notifications are shown directly through PopupManager as a single- or
 * double-button popup. It also provides a lazy Koin fragment scope, which onViewCreated can log.
 */
package org.dorvorix.core.clean.base.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.R
import org.dorvorix.core.views.popup.PopupManager
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

/**
 * initialiseScope only decides whether onViewCreated logs the scope, and that log creates the
 * scope through the lazy delegate.
 */
abstract class BaseDialogFragment(
    @LayoutRes
    private val layoutId: Int,
    private val initialiseScope: Boolean = true
) : DialogFragment(), UIController, KoinScopeComponent {

    override val scope: Scope by lazy { fragmentScope() }

    /**
     * Built on first use from requireContext, so the first call must come while the fragment is
     * attached. There is no stub fallback here.
     */
    private val controller: UIController by lazy { DefaultUIController(requireContext(), this::class.java.simpleName) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is discarded. The view always comes from layoutId with attachToRoot
        // false, leaving attachment to the fragment manager.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (initialiseScope) koin.logger.debug("Open Fragment Scope: $scope")
    }


    @CallSuper
    override fun showLoader() = controller.showLoader()

    @CallSuper
    override fun hideLoader() = controller.hideLoader()

    override fun notify(@StringRes message: Int, action: () -> Unit) {
        // Resolves the string resource and delegates to the String overload.
        notify(requireContext().getString(message), action)
    }

    /**
     * Single-button popup built with this fragment as its host. The popup decides when action
     * runs.
     */
    override fun notify(message: String, action: () -> Unit) {
        PopupManager
            .showNotificationPopup(
                this,
                message,
                action,
            )
            .show()
    }

    override fun notify(@StringRes message: Int, cancelAction: () -> Unit, action: () -> Unit) {
        val context = requireContext()
        notify(context.getString(message), cancelAction, action)
    }

    /**
     * The button labels are the shared cancel and confirm strings. cancelAction is bound to the
     * first button and action to the second.
     */
    override fun notify(message: String, cancelAction: () -> Unit, action: () -> Unit) {
        val context = requireContext()
        PopupManager
            .createDoubleButtonPopup(
                message,
                context.getString(R.string.button_cancel),
                context.getString(R.string.button_confirm),
                { cancelAction() },
                { action() }
            )
            .show(this)
    }

    override fun notifyError(@StringRes message: Int, cancellable: Boolean, action: () -> Unit) {
        controller.notifyError(message,cancellable, action)
    }

    override fun notifyError(message: String, cancellable: Boolean, action: () -> Unit) {
        controller.notifyError(message, cancellable, action)
    }

    /**
     * Unlike BaseFragment, the job list is handed to the controller instead of being mapped to
     * showLoader or hideLoader here.
     */
    @CallSuper
    override fun handleLoading(loadings: ArrayList<Job>?) {
        controller.handleLoading(loadings)
    }

    @CallSuper
    override fun handleFailure(failure: Failure<*>) {
        controller.handleFailure(failure)
    }

    @CallSuper
    override fun handleEvent(event: Event<*>) {
        controller.handleEvent(event)
    }
}
