/*
 * Maps a bad-request failure whose code requests confirmation to an SCA failure carrying the
 * request URL; any other code returns the original failure unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.sca.domain.failure

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure
import retrofit2.Response

class ScaFailureFactory : BadRequestFailureFactory {
    override fun produce(reason: Failure.BadRequest): Failure<*> {
        // Expects reason.data to be a Retrofit Response; any other type throws ClassCastException
        // before the code is checked.
        val url = (reason.data as Response<*>).raw().request.url
        return when (reason.errorCode) {
            ERROR_CODE_CONFIRMATION_REQUIRED -> ScaFailure.ConfirmationRequired("$url")
            else -> reason
        }
    }

    companion object {
        private const val ERROR_CODE_CONFIRMATION_REQUIRED = "DIP-00602"
        private const val ERROR_CODE_INCORRECT_PASSWORD = "DIP-00603"
    }
}
