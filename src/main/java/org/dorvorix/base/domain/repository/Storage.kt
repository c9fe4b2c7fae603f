/*
 * Converts data-source Result values into Either for repositories. Whatever reading valueOrThrow
 * throws is caught and turned into a Failure by one shared StorageApiFailureFactory.
 */
package org.dorvorix.base.domain.repository

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.StorageApiFailureFactory
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * A single instance, created on first use; by lazy synchronizes that creation by default.
 */
private val storageFailureFactory: StorageApiFailureFactory by lazy { StorageApiFailureFactory() }

fun <T> Repository.loadFromStorage(fromStorage: Result<T>): Either<Failure<*>, T> {
    return runCatching { fromStorage.valueOrThrow }
        .fold(
            onSuccess = { success(it) },
            onFailure = { failure(storageFailureFactory.produce(it)) }
        )
}

/**
 * The value is read only so that a failure surfaces. The value itself is dropped, and success
 * always carries UseCase.None.
 */
fun <T> Repository.saveToStorage(toStorage: Result<T>): Either<Failure<*>, UseCase.None> {
    return runCatching {
        toStorage.valueOrThrow
        UseCase.None
    }
        .fold(
            onSuccess = { success(it) },
            onFailure = { failure(storageFailureFactory.produce(it)) }
        )
}
