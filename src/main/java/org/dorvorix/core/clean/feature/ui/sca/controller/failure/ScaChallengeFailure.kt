package org.dorvorix.core.clean.feature.ui.sca.controller.failure

import org.dorvorix.base.domain.failure.Failure

sealed class ScaChallengeFailure : Failure.FeatureFailure<Unit>(Unit) {

    object ScaInputDismissed : ScaChallengeFailure()

    /**
     * No controller of the chain gave a credential.
     */
    object NoScaProvided : ScaChallengeFailure()
}
