/*
 * Failure kinds for activity results; only Unexpected replaces the Unit payload, using its
 * optional cause.
 */
package org.dorvorix.ui.failure

import org.dorvorix.base.domain.failure.Failure

sealed class ActivityResultFailure : Failure.FeatureFailure<Unit>(Unit) {
    class Empty : ActivityResultFailure()

    class Cancelled : ActivityResultFailure()

    class Unexpected(val causedBy: Throwable? = null) : ActivityResultFailure() {
        /**
         * Holds the cause's stack trace text, or an empty string when causedBy is null.
         */
        override val payload = causedBy?.stackTraceToString() ?: ""
    }
}
