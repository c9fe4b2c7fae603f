/*
 * Base bottom sheet that applies the shared bottom sheet dialog style, owns a Koin fragment scope
 * that is closed in onDestroy, and forwards events and failures to a UI controller built for the
 * fragment.
 */
package org.dorvorix.core.clean.base.presentation

import android.os.Bundle
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), KoinScopeComponent {

    private val _controller: UIController by lazy { DefaultUIController(requireContext(), this::class.java.simpleName) }

    /**
     * Falls back to a no-op controller while the fragment is not added.
     */
    protected val controller: UIController
        get() = if (isAdded) _controller else StubUIController

    override val scope: Scope by lazy { fragmentScope() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.Dialog_BottomSheet
        )
    }

    override fun onDestroy() {
        // Reading scope here creates it through the lazy delegate if no code used it before, then
        // closes it.
        scope.close()
        super.onDestroy()
    }

    @CallSuper
    open fun handleEvent(event: Event<*>) {
        controller.handleEvent(event)
    }

    @CallSuper
    open fun handleFailure(failure: Failure<*>) {
        // Unwraps a CausedBy chain recursively so only the innermost cause reaches the controller.
        // The wrapper's unhandled flag is cleared first, so a repeat call with the same wrapper
        // returns without doing anything.
        if (failure is Failure.CausedBy && failure.causedBy != null) {
            with(failure) {
                if (!unhandled) return
                unhandled = false
            }
            handleFailure(failure.causedBy!!)
        } else {
            controller.handleFailure(failure)
        }
    }
}
