/*
 * Base screen fragment that inflates the layout from layoutId(), hides the keyboard when the view
 * is created and sets the activity title on resume. It owns a Koin fragment scope, closed in
 * onDestroy when initialiseScope is true. Notifications, failures and events go to a
 * DefaultUIController, or to StubUIController while the fragment is not added. The loaders do
 * nothing unless a subclass overrides them, so handleLoading shows nothing by default.
 */
package org.dorvorix.core.clean.base.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.activity.base.DorvoRixBaseFragment
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

abstract class BaseFragment @JvmOverloads constructor(
    private val initialiseScope: Boolean = true
) : DorvoRixBaseFragment(), UIController, KoinScopeComponent {

    override val scope: Scope by lazy { fragmentScope() }

    private val _controller: UIController by lazy { DefaultUIController(requireContext(), this::class.java.simpleName) }

    /**
     * Recomputed on each read from the runtime subclass name.
     */
    protected val TAG: String get() = this::class.java.simpleName

    /**
     * Falls back to a no-op controller while the fragment is not added.
     */
    private val controller: UIController
        get() = if (isAdded) _controller else StubUIController

    @LayoutRes
    abstract fun layoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super. requireView inside hideKeyboard already works at this point because
        // the view has been created.
        hideKeyboard()
        super.onViewCreated(view, savedInstanceState)
        if (initialiseScope) koin.logger.debug("Open Fragment Scope: $scope")
    }

    override fun onResume() {
        super.onResume()
        // -1 means no title. Any other value is read with getString, so it must be a string
        // resource id.
        if (title != -1) {
            activity?.setTitle(getString(title))
        }
    }

    override fun onDestroy() {
        if (initialiseScope) scope.close()
        super.onDestroy()
    }

    override fun showLoader() = Unit
    override fun hideLoader() = Unit

    override fun notify(@StringRes message: Int, action: () -> Unit) =
        controller.notify(message, action)

    override fun notify(message: String, action: () -> Unit) =
        controller.notify(message, action)


    override fun notify(@StringRes message: Int, cancelAction: () -> Unit, action: () -> Unit) =
        controller.notify(message, cancelAction, action)


    override fun notify(
        message: String,
        cancelAction: () -> Unit,
        action: () -> Unit
    ) {
        controller.notify(message, cancelAction, action)
    }

    override fun notifyError(
        @StringRes message: Int,
        cancellable: Boolean,
        action: () -> Unit
    ) {
        controller.notifyError(message, cancellable, action)
    }

    override fun notifyError(
        message: String,
        cancellable: Boolean,
        action: () -> Unit
    ) {
        controller.notifyError(message, cancellable, action)
    }

    override fun handleLoading(loadings: ArrayList<Job>?) {
        // A null list and an empty list both hide the loader, and any job present shows it.
        if (loadings.isNullOrEmpty()) {
            hideLoader()
        } else {
            showLoader()
        }
    }

    @CallSuper
    override fun handleFailure(failure: Failure<*>) = controller.handleFailure(failure)

    @CallSuper
    override fun handleEvent(event: Event<*>) = controller.handleEvent(event)

    fun hideKeyboard() {
        // When the activity has no focused view, the fragment's root view is used and asked for
        // focus, so there is still a window token to hide the keyboard from.
        val view = requireActivity().currentFocus
            ?: requireView().also { it.requestFocus() }

        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Does nothing by default. Subclasses override it to react to a BlockingStatus.
     */
    @CallSuper
    open fun handleBlock(status: BlockingStatus) = Unit
}
