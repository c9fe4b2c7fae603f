/*
 * Reads the stored push messaging token from preferences and returns it, or fails with
 * MessagingTokenIsAbsent when no usable token is stored.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.failure.PhoneVerificationFailure
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

internal class GetPushMessagingToken : UseCase<String, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, String> {
        val token = PreferenceUtil.getString("DeviceGCMToken", String.empty())

        return when {
            // Null and empty tokens both count as absent. The no-argument wrapFailure call only
            // compiles because the base declaration gives its parameters defaults.
            token.isNullOrEmpty() -> failure(wrapFailure())
            else -> success(token)
        }
    }

    /**
     * Whatever cause is wrapped, the result is always MessagingTokenIsAbsent.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        PhoneVerificationFailure.MessagingTokenIsAbsent(causedBy, at)
}
