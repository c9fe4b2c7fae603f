/*
 * A single suspend call that returns either a failure or the credential the user gave.
 */
package org.dorvorix.core.clean.feature.ui.sca.controller

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.sca.model.ScaResult
import org.dorvorix.either.Either

interface ScaController {
    suspend fun authenticate(): Either<Failure<*>, ScaResult>
}
