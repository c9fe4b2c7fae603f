/*
 * Maps Google Play services ApiException status codes onto GoogleApiFailure subclasses, each
 * tagged with its CommonStatusCodes value, which payload renders as code=<n>. The Factory handles
 * only ApiException and hands any other throwable to ApiFailure.Factory's default. Subclasses can
 * override produceGoogleFailure to remap codes.
 */
package org.dorvorix.base.domain.failure

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import org.dorvorix.base.extension.empty

/**
 * code defaults to NO_CODE when no status is given; Unexpected(4000), for example, reports the
 * payload code=4000.
 */
abstract class GoogleApiFailure(val code: Int = NO_CODE) : ApiFailure() {
    override val payload: String
        get() = "code=$code"

    class ApiNotConnected : GoogleApiFailure(CommonStatusCodes.API_NOT_CONNECTED)
    class Canceled(
        val message: String = String.empty()
    ) : GoogleApiFailure(CommonStatusCodes.CANCELED) {
        /**
         * Appends to the base payload, so a default Canceled ends with ", message=" followed by
         * its empty message.
         */
        override val payload: String
            get() = super.payload + ", message=$message"
    }

    class Timeout : GoogleApiFailure(CommonStatusCodes.TIMEOUT)
    class DeveloperError : GoogleApiFailure(CommonStatusCodes.DEVELOPER_ERROR)
    class Error : GoogleApiFailure(CommonStatusCodes.ERROR)
    class Interrupted : GoogleApiFailure(CommonStatusCodes.INTERRUPTED)
    class InternalError : GoogleApiFailure(CommonStatusCodes.INTERNAL_ERROR)
    class InvalidAccount : GoogleApiFailure(CommonStatusCodes.INVALID_ACCOUNT)
    class NetworkError : GoogleApiFailure(CommonStatusCodes.NETWORK_ERROR)
    class ResolutionRequired : GoogleApiFailure(CommonStatusCodes.RESOLUTION_REQUIRED)
    class SignInRequired : GoogleApiFailure(CommonStatusCodes.SIGN_IN_REQUIRED)
    class Unexpected(code: Int) : GoogleApiFailure(code)

    open class Factory : ApiFailure.Factory {
        override fun produce(reason: Throwable) =
            if (reason is ApiException) {
                produceGoogleFailure(reason)
            } else {
                super.produce(reason)
            }

        /**
         * Error here resolves to the nested class, as the return type requires. Any status code
         * not listed becomes Unexpected and keeps the raw code, so no code is dropped.
         */
        open fun produceGoogleFailure(exception: ApiException): GoogleApiFailure = when (exception.statusCode) {
            CommonStatusCodes.API_NOT_CONNECTED -> ApiNotConnected()
            CommonStatusCodes.CANCELED -> Canceled()
            CommonStatusCodes.TIMEOUT -> Timeout()
            CommonStatusCodes.DEVELOPER_ERROR -> DeveloperError()
            CommonStatusCodes.ERROR -> Error()
            CommonStatusCodes.INTERRUPTED -> Interrupted()
            CommonStatusCodes.INTERNAL_ERROR -> InternalError()
            CommonStatusCodes.INVALID_ACCOUNT -> InvalidAccount()
            CommonStatusCodes.NETWORK_ERROR -> NetworkError()
            CommonStatusCodes.RESOLUTION_REQUIRED -> ResolutionRequired()
            CommonStatusCodes.SIGN_IN_REQUIRED -> SignInRequired()
            else -> Unexpected(exception.statusCode)
        }
    }

    companion object {
        const val NO_CODE = -2
    }
}
