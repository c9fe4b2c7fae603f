/*
 * Separates a failed review request from a failed launch, each carrying its reason text.
 */
package org.dorvorix.clientengaging.sdk.data

import org.dorvorix.base.domain.failure.Failure

sealed class InAppReviewFailure(reason: String) : Failure.FeatureFailure<String>(reason) {
    class RequestFlow(reason: String) : InAppReviewFailure(reason)
    class LaunchFlow(reason: String) : InAppReviewFailure(reason)
}
