package org.dorvorix.core.api

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import org.dorvorix.core.exception.DorvoRixBackgroundException
import org.dorvorix.core.exception.DorvoRixSessionExpiredException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets the legacy API return [DorvoRixCall]s, whose callbacks get the server's error (code and
 * message from the error body) as a [DorvoRixBackgroundException] instead of a raw response.
 */
object ErrorHandlingAdapter {

    private const val ERROR_CODE = "errCode"
    private const val ERROR_DESCRIPTION = "errDesc"
    private const val HTTP_UNAUTHORIZED = 401
    private const val HTTP_SERVICE_UNAVAILABLE = 503

    interface DorvoRixCall<T> {

        fun enqueue(callback: RetrofitCallback<T>)

        fun cancel()
    }

    /**
     * Adapts only methods returning [DorvoRixCall]; every other return type is left to the next
     * factory.
     */
    class ErrorHandlingCallAdapterFactory : CallAdapter.Factory() {

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != DorvoRixCall::class.java) {
                return null
            }
            check(returnType is ParameterizedType) { "DorvoRixCall must have a generic type (e.g., DorvoRixCall<ResponseBody>)" }
            val responseType = getParameterUpperBound(0, returnType)
            return DorvoRixCallAdapter<Any>(responseType, retrofit.callbackExecutor())
        }
    }

    private class DorvoRixCallAdapter<R>(
        private val responseType: Type,
        private val callbackExecutor: Executor?
    ) : CallAdapter<R, DorvoRixCall<R>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): DorvoRixCall<R> = DorvoRixCallAdapterCall(call, callbackExecutor)
    }

    private class DorvoRixCallAdapterCall<T>(
        private val call: Call<T>,
        private val callbackExecutor: Executor?
    ) : DorvoRixCall<T> {

        override fun enqueue(callback: RetrofitCallback<T>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    deliver {
                        if (response.isSuccessful) {
                            callback.success(response)
                        } else {
                            callback.error(toBackgroundException(response))
                        }
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    deliver { callback.error(DorvoRixBackgroundException(null, t.message)) }
                }
            })
        }

        override fun cancel() {
            call.cancel()
        }

        private fun deliver(action: () -> Unit) {
            callbackExecutor?.execute(action) ?: action()
        }
    }

    /**
     * 401 is an expired session; 503 an unavailable server. The code and message are read from
     * the error body when it holds them.
     */
    fun toBackgroundException(response: Response<*>?): DorvoRixBackgroundException {
        var errorCode: String? = null
        var errorMessage: String? = response?.message()
        try {
            response?.errorBody()?.string()?.let { JSONObject(it) }?.let {
                errorCode = it.optString(ERROR_CODE).takeIf(String::isNotEmpty)
                errorMessage = it.optString(ERROR_DESCRIPTION).takeIf(String::isNotEmpty) ?: errorMessage
            }
        } catch (e: IOException) {
            // The body could not be read: the HTTP status message stands.
        } catch (e: JSONException) {
            // Not a JSON error body: the HTTP status message stands.
        }
        return when (response?.code()) {
            HTTP_UNAUTHORIZED -> DorvoRixSessionExpiredException(errorCode, errorMessage)
            HTTP_SERVICE_UNAVAILABLE -> DorvoRixBackgroundException(errorCode, errorMessage, isServerUnavailable = true)
            else -> DorvoRixBackgroundException(errorCode, errorMessage)
        }
    }
}
