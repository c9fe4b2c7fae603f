package org.dorvorix.core.clean.feature.sdk.sca.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class ScaFailure<T : Any>(data: T) : Failure.FeatureFailure<T>(data) {

    /**
     * The server asks to confirm the request sent to the URL in data.
     */
    class ConfirmationRequired(url: String) : ScaFailure<String>(url)
}
