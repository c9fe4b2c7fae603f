/*
 * Bridges a suspending caller to the SCA controller: proceed suspends, runs authentication in the
 * given scope and resumes with its result, ignoring params.
 */
package org.dorvorix.core.clean.feature.sdk.sca.job

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.dorvorix.core.clean.feature.ui.sca.model.ScaResult
import org.dorvorix.either.Either

class ScaConnector(
    private val scope: CoroutineScope,
    private val controller: ScaController
) : Connector<String, Either<Failure<*>, ScaResult>> {
    override suspend fun proceed(params: String): Either<Failure<*>, ScaResult> =
        suspendCancellableCoroutine { cont -> scope.launch { cont.resume(controller.authenticate()) {} } }
}
