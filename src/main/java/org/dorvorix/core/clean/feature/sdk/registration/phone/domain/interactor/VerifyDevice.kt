/*
 * Gets the device's push messaging token, asks the repository to send a verification push, and
 * waits for the matching push message to carry back a verification code. run shares the incoming
 * verification-code pushes in a child scope that lives only as long as the call. tryVerifyDevice
 * sends a request and waits a bounded time for collectUntilVerified to find the message with the
 * returned push id, sending a fresh request on each timeout. wrapFailure maps failures to
 * DeviceNotVerified.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.shareIn

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.PhoneVerificationRepository
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.failure.PhoneVerificationFailure
import org.dorvorix.core.gcm.model.PushMessage
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

internal class VerifyDevice(
    private val phoneVerificationRepository: PhoneVerificationRepository,
    private val getPushMessagingToken: GetPushMessagingToken,
    private val observePushMessages: ObservePushMessages,
    private val numberOfTries: Int = NUMBER_OF_TRIES,
    private val tryDurationMillis: Long = TRY_DURATION_MILLIS
) : UseCase<String, UseCase.None>() {

    companion object {
        private const val STOP_TIMEOUT_MILLIS = 2_000L
        private const val NUMBER_OF_TRIES = 3
        private const val TRY_DURATION_MILLIS = 15_000L
    }

    val scope = CoroutineScope(coroutineContext)

    override suspend fun run(params: None): Either<Failure<*>, String> {
        val messagingToken = getPushMessagingToken(None).getOrReturn()
        // The new Job is a child of scope's Job, so cancelling runScope stops only this call's
        // sharing coroutine, while cancelling scope also cancels runScope.
        val runScope = CoroutineScope(scope.coroutineContext + Job(scope.coroutineContext[Job]))
        try {
            // Only verification-code pushes are shared, replaying up to one per try
            val pushMessages = observePushMessages(None).getOrReturn()
                .filterNotNull()
                .filter { it.type == "regverifycode" }
                .shareIn(
                    runScope,
                    SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS),
                    numberOfTries
                )
            return success(tryVerifyDevice(messagingToken, pushMessages).getOrReturn())
        } finally {
            // Cancelling here stops the shared upstream collection whether verification succeeds,
            // fails or times out.
            runScope.cancel()
        }
    }

    // Sends a verify push and waits for it; on timeout sends a new one until tries run out
    private suspend fun tryVerifyDevice(
        messagingToken: String,
        pushMessages: Flow<PushMessage>,
        tryCount: Int = 0
    ): Either<Failure<*>, String> {
        // With the defaults, tries 0, 1 and 2 each send a request and wait up to 15 000 ms, so
        // about 45 s can pass before VerificationTimeout.
        return if (tryCount >= numberOfTries) {
            failure(PhoneVerificationFailure.VerificationTimeout())
        } else {
            val pushId = phoneVerificationRepository
                .sendVerifyPushRequest(messagingToken).getOrReturn()
            // Only a timeout yields null and starts the next try; a NoVerifyCode failure is
            // non-null and ends the retries.
            withTimeoutOrNull(tryDurationMillis) {
                collectUntilVerified(pushMessages, pushId)
            } ?: tryVerifyDevice(messagingToken, pushMessages, tryCount + 1)
        }
    }

    private suspend fun collectUntilVerified(
        flow: Flow<PushMessage>,
        pushId: String
    ): Either<Failure<*>, String> {
        // Replayed pushes from earlier tries are skipped because they carry other ids. A null
        // result means either the flow ended with no match or the matching message had no
        // verifyCode.
        val verifyCode = flow
            .firstOrNull { it.id == pushId }
            ?.verifyCode
        return verifyCode?.let { success(verifyCode) }
            ?: failure(PhoneVerificationFailure.NoVerifyCode())
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> {
        return PhoneVerificationFailure.DeviceNotVerified(causedBy, at)
    }
}
