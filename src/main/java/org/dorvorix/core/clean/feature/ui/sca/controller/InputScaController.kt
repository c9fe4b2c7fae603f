/*
 * Shows a popup asking the user for input and suspends until the popup reports a result. An
 * entered value becomes a PasswordScaResult, while a failure defers to the next controller.
 */
package org.dorvorix.core.clean.feature.ui.sca.controller

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.SensitiveProperty
import org.dorvorix.core.clean.feature.ui.sca.extension.foldSuspendable
import org.dorvorix.core.clean.feature.ui.sca.model.PasswordScaResult
import org.dorvorix.core.clean.feature.ui.sca.model.ScaResult
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.either.Either
import org.dorvorix.either.flatMap

class InputScaController(
    private val context: Context,
    next: ScaController? = null
) : BaseScaController(next) {
    /**
     * The callback-based popup is bridged into a coroutine, so cancelling the caller also ends the
     * wait.
     */
    override suspend fun authenticate(): Either<Failure<*>, ScaResult> =
        suspendCancellableCoroutine<Either<Failure<*>, SensitiveProperty<String>>> { cont ->
            // the popup may report more than once; only the first result resumes
            var resumed = false
            PopupManager.showScaPopup(context) { result ->
                if (!resumed) {
                    resumed = true
                    // The entered string is wrapped in SensitiveProperty, while a failure result
                    // passes through flatMap unchanged.
                    cont.resume(result.flatMap { Either.Right(SensitiveProperty(it)) })
                }
            }
        }.foldSuspendable(
            { _ -> super.authenticate() },
            { Either.Right(PasswordScaResult(it)) }
        )
}
