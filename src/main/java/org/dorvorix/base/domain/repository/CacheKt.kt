/*
 * Converts cache reads into Either results for Repository callers. A one-shot read checks the
 * Result's success flag, then wraps its value (optionally mapped) or passes its exception through
 * the shared failure factory. Observable caches are mapped on each emission. The write helpers
 * return the incoming result unchanged and store its mapped value only on success.
 */
package org.dorvorix.base.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.failure.CacheFailureFactory
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Shared factory that turns cache read errors into failures.
 */
@PublishedApi
internal val cacheFailureFactory: CacheFailureFactory by lazy { CacheFailureFactory() }

@Throws
fun <T> Repository.load(
    fromCache: Result<T>
): Either<Failure<*>, T> = when {
    // A failed Result must carry an exception; if it is null, the !! throws instead of producing a
    // failure.
    fromCache.isSuccessful -> success(fromCache.value)

    else -> failure(
        cacheFailureFactory.produce(fromCache.exception!!)
    )
}

@Throws
inline fun <Cache : Any?, Domain : Any?> Repository.load(
    fromCache: Result<Cache>,
    mapper: (Cache) -> Domain
): Either<Failure<*>, Domain> = when {
    // The mapper runs only on a successful read and is not guarded, so an exception it throws
    // reaches the caller rather than becoming a Left.
    fromCache.isSuccessful -> success(fromCache.value.run(mapper))

    else -> failure(
        cacheFailureFactory.produce(fromCache.exception!!)
    )
}

/**
 * Always returns Right; the mapper runs later for each value the source LiveData emits, so no
 * cache error is reported here.
 */
@Throws
inline fun <Cache : Any?, Domain : Any?> Repository.observeCache(
    liveCache: LiveData<Cache>,
    crossinline mapper: (Cache) -> Domain
): Either<Failure<*>, LiveData<Domain>> = Either.Right(
    Transformations.map(liveCache) { mapper(it) }
)

inline fun <Cache : Any?, Domain : Any?> Repository.requestAndUpdateCache(
    request: Either<Failure<*>, Domain>,
    saveToCache: (Cache, hash: String) -> Unit,
    mapper: (Domain) -> Cache,
    hash: String,
): Either<Failure<*>, Domain> {
    // A Left skips the save and is returned as is; the save does not change the returned value.
    if (request is Either.Right) {
        saveToCache(request.b.run(mapper), hash)
    }

    return request
}

inline fun <Cache : Any?, Domain : Any?> Repository.requestAndUpdateCache(
    request: Either<Failure<*>, Domain>,
    saveToCache: (Cache) -> Unit,
    mapper: (Domain) -> Cache,
): Either<Failure<*>, Domain> {
    if (request is Either.Right) {
        saveToCache(request.b.run(mapper))
    }

    return request
}

/**
 * Each emitted Result becomes its own Either, so a failed read appears as a Left item and the flow
 * keeps going.
 */
inline fun <Cache : Any?, Domain : Any?> Repository.observeCache(
    cacheFlow: Flow<Result<Cache>>,
    crossinline mapper: (Cache) -> Domain
): Flow<Either<Failure<*>, Domain>> = cacheFlow.map { load(it, mapper) }
