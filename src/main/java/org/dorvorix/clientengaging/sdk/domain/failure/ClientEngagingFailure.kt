/*
 * Feature failures with no payload and no stack position; a launch without loaded info always has
 * a null cause, while the other two keep the failure they wrap.
 */
package org.dorvorix.clientengaging.sdk.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class ClientEngagingFailure : Failure.FeatureFailure<Unit>(Unit), Failure.CausedBy {
    override val at: StackTraceElement? = null

    class ReviewInfoNotLoaded(override val causedBy: Failure<*>?) : ClientEngagingFailure()
    class ReviewLaunchFailed(override val causedBy: Failure<*>?) : ClientEngagingFailure()
    class ReviewLaunchedWithoutInfoLoaded : ClientEngagingFailure() {
        override val causedBy: Failure<*>? = null
    }
}
