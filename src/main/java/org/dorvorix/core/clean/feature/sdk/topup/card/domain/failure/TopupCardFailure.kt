/*
 * Defines the closed set of failures for card top-up, and each one shares the Unit payload of a
 * feature failure. PathUndefined and DorvoRixCard force unhandled to true, and PathUndefined also
 * carries a cause and a stack location.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class TopupCardFailure : Failure.FeatureFailure<Unit>(Unit) {
    class InvalidPan : TopupCardFailure()

    class PathUndefined(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?,
    ) : TopupCardFailure(), Failure.CausedBy {
        // Always reported as unhandled; assignments are ignored.
        override var unhandled: Boolean
            get() = true
            set(value) {}
    }

    class DorvoRixCard(
        val message: String,
    ) : TopupCardFailure() {
        // Always reported as unhandled; assignments are ignored.
        override var unhandled: Boolean
            get() = true
            set(value) {}
    }

    /**
     * Being a data class, two instances with the same message compare equal.
     */
    data class LimitExceeded(
        val message: String,
    ) : TopupCardFailure()

    class CanNotCalculate : TopupCardFailure()

    class CanNotTopup : TopupCardFailure()
}
