/*
 * Chains Result values: map wraps block's output in a success and flatMap returns block's Result
 * as it is. Both pass on a failure's exception unchanged without calling block.
 */
@file:JvmName("ResultKt")

package org.dorvorix.base.data.datasource

import org.dorvorix.base.data.exception.ApiException

fun <T, R> Result<T>.map(block: (T) -> R): Result<R> {
    return if (isSuccessful) {
        Result.success(block(value))
    } else {
        Result.failure(exception!!)
    }
}

fun <T, R> Result<T>.flatMap(block: (T) -> Result<R>): Result<R> {
    return if (isSuccessful) {
        block(value)
    } else {
        Result.failure(exception!!)
    }
}

