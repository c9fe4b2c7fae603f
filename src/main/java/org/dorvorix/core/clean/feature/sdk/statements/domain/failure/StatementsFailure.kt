package org.dorvorix.core.clean.feature.sdk.statements.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class StatementsFailure : Failure.FeatureFailure<Unit>(Unit) {

    /**
     * The client's e-mail is not verified, so statements cannot be sent to it.
     */
    class UnverifiedEmail : StatementsFailure()

    /**
     * No month is selected.
     */
    class EmptyPeriod : StatementsFailure()
}
