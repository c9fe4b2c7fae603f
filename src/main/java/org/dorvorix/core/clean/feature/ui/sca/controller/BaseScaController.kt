/*
 * Base of a chain of authentication controllers, each able to defer to an optional next one.
 */
package org.dorvorix.core.clean.feature.ui.sca.controller

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.sca.controller.failure.ScaChallengeFailure
import org.dorvorix.core.clean.feature.ui.sca.model.ScaResult
import org.dorvorix.either.Either

abstract class BaseScaController(
    protected val next: ScaController? = null
) : ScaController {
    override suspend fun authenticate(): Either<Failure<*>, ScaResult> {
        // Subclasses call this to fall through; with no next controller the chain ends in a
        // NoScaProvided failure.
        return next?.authenticate() ?: Either.Left(ScaChallengeFailure.NoScaProvided)
    }
}
