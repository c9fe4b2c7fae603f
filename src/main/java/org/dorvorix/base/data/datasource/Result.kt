/*
 * Wraps the outcome of a call: a success holds data and no exception, and a failure holds an
 * ApiException. isSuccessful only checks that the exception is null.
 */
package org.dorvorix.base.data.datasource

import org.dorvorix.base.data.exception.ApiException

class Result<out T> private constructor(
    private val data: T? = null,
    val exception: ApiException? = null
) {

    val isSuccessful: Boolean
        get() = exception == null

    /**
     * Reading value on a failure throws, because data is null there. Check isSuccessful first or
     * use valueOrNull.
     */
    val value: T get() = data!!

    val valueOrNull: T? get() = if (isSuccessful) value else null

    val valueOrThrow: T
        get() {
            if (isSuccessful) return value
            throw exception!!
        }

    /**
     * [onSuccess] with the value of a success, [onFailure] with the exception of a failure.
     */
    inline fun <R> fold(onSuccess: (T) -> R, onFailure: (ApiException?) -> R): R =
        if (isSuccessful) onSuccess(value) else onFailure(exception)

    override fun toString(): String {
        return "Result(value:$data, exception:$exception)"
    }

    companion object {
        /**
         * success stores no exception, so isSuccessful is always true for the result.
         */
        fun <T> success(value: T): Result<T> {
            return Result(value, null)
        }

        fun <T> failure(exception: ApiException): Result<T> {
            return Result(null, exception)
        }
    }
}
