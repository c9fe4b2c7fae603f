package org.dorvorix.core.clean.feature.sdk.sca.domain.extension

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.sdk.sca.data.ScaCredentialsStore
import org.dorvorix.core.clean.feature.sdk.sca.data.model.RequestId
import org.dorvorix.core.clean.feature.sdk.sca.domain.failure.ScaFailure
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaPort
import org.dorvorix.core.clean.feature.ui.sca.extension.flatMapLeftSuspendable
import org.dorvorix.core.clean.feature.ui.sca.extension.foldSuspendable
import org.dorvorix.core.clean.feature.ui.sca.model.ScaResult
import org.dorvorix.either.Either
import org.dorvorix.either.failure

/**
 * Handles strong customer authentication use cases.
 */
suspend operator fun <T : Any, P : Any> UseCase<T, P>.invoke(params: P, scaPort: ScaPort): Either<Failure<*>, T> =
  invoke(params).flatMapLeftSuspendable { handleFailure(it, scaPort, params) }

/**
 * Handles the [ScaFailure.ConfirmationRequired] errors, also when found in the chain of causes.
 *
 * Returns [Either.Left] if any of:
 *  - neither [failure] nor any of its causes is of type [ScaFailure.ConfirmationRequired],
 *  - the connector of [scaPort] is not present,
 *  - the connector returns a failure.
 * Otherwise stores the credential and executes Use Case once again.
 */
private suspend fun <P : Any, T : Any> UseCase<T, P>.handleFailure(
  failure: Failure<*>,
  scaPort: ScaPort,
  params: P
): Either<Failure<*>, T> {
  return when (failure) {
    is ScaFailure.ConfirmationRequired -> {
      // A missing connector and a connector failure both yield the original failure; the
      // connector's own failure is dropped.
      scaPort.connector?.proceed(failure.data)?.foldSuspendable(
        { failure(failure) },
        { scaResult: ScaResult ->
          storeCredential(failure.data, scaResult)
          // The retry goes through this same handler, so a new confirmation request starts another
          // round.
          this@handleFailure(params, scaPort)
        }
      ) ?: failure(failure)
    }
    is Failure.CausedBy -> {
      // Walk the chain of causes looking for a confirmation request
      var cause: Failure<*> = failure
      while (cause is Failure.CausedBy) {
        // A null cause ends the walk.
        cause = (cause.causedBy ?: break) as Failure<*>
        if (cause is ScaFailure.ConfirmationRequired) {
          // The retry's result replaces the wrapping failure.
          return handleFailure(cause, scaPort, params)
        }
      }
      // With no confirmation request found, the outermost failure is returned, not the innermost
      // cause.
      failure(failure)
    }
    else -> failure(failure)
  }
}


/**
 * Stores the value of [scaResult] on [requestKey] in the [credentialStore].
 */
private fun storeCredential(requestKey: String, scaResult: ScaResult) {
  // The cast throws ClassCastException unless the unboxed value is a String.
  credentialStore.putRecord(RequestId(requestKey), scaResult.value.unboxed as String)
}

/**
 * Lazily initialized store of the confirmed credentials.
 */
private val credentialStore: ScaCredentialsStore by lazy<ScaCredentialsStore> { koin.get() }
