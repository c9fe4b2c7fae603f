/*
 * Turns synchronous Retrofit calls into Either results for repositories. Each request runs the
 * call on the calling thread. A successful response becomes Right: either a mapped value or
 * UseCase.None. A non-successful response becomes a Failure from the Koin-injected network
 * factory. Anything thrown while executing, mapping or building that failure is caught and sorted
 * into Failure subtypes in one shared order. The overloads differ in argument order, in whether a
 * mapper or a custom BadRequest factory is used, and in whether the value comes from the body or
 * from a chosen part of the Response.
 */
package org.dorvorix.base.domain.repository

import java.net.SocketTimeoutException
import kotlin.LazyThreadSafetyMode
import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.NetworkFailureFactory
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.either.Either
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Response

// Resolved from the root Koin scope on first use.
@PublishedApi
internal val networkFailureFactory: Failure.Factory<Response<*>> by GlobalContext.get()
    .inject<NetworkFailureFactory>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

/**
 * Reads no body, so a successful status always yields Right(UseCase.None).
 */
fun Repository.request(call: Call<Any>): Either<Failure<*>, UseCase.None> {
    return try {
        // execute() blocks the calling thread until the response arrives or an exception is
        // thrown.
        val response = call.execute()
        when {
            response.isSuccessful -> Either.Right(
                runCatching { UseCase.None }
                    .getOrElse { throw MapperException(it) }
            )
            else -> Either.Left(networkFailureFactory.produce(response))
        }
    } catch (throwable: Throwable) {
        // Branches match in order, so the narrower exception types must stay above
        // DorvoRixException. Everything else, Errors included, becomes UnexpectedNetworkError with
        // the request attached.
        when (throwable) {
            is DorvoRixConnectivityException -> Either.Left(Failure.NetworkConnection(throwable.isForceLogOut, Failure.UnexpectedError(throwable)))
            is MapperException -> Either.Left(Failure.UnexpectedError(throwable))
            is DorvoRixException -> Either.Left(Failure.UnexpectedError(throwable))
            is SocketTimeoutException -> Either.Left(Failure.Timeout(throwable))
            else -> Either.Left(
                Failure.UnexpectedNetworkError(
                throwable, call.request()
            ))
        }
    }
}

/**
 * Network is reified so the `as? Network` cast is checked at runtime. A null body, such as a 204
 * with no content, or a body of another type falls back to default. The mapper therefore never
 * receives null.
 */
inline fun <reified Network : Any, Domain> Repository.request(
    call: Call<Network>,
    mapper: (Network) -> Domain,
    default: Network,
    failureFactory: BadRequestFailureFactory? = null
): Either<Failure<*>, Domain> {
    return try {
        val response = call.execute()
        when {
            // A MapperException thrown here is still inside the try, so it reaches the catch below
            // and comes back as Left(UnexpectedError), not as a thrown exception.
            response.isSuccessful -> {
                val body = (response.body() as? Network) ?: default
                // Errors thrown by the mapper are reported as MapperException
                Either.Right(
                    runCatching { mapper(body) }
                        .getOrElse { throw MapperException(it) }
                )
            }
            else -> with(Failure) {
                val baseFactory = networkFailureFactory
                // The caller's factory is added only when one is given; it sees only BadRequest
                // failures, and a null from it keeps the BadRequest. The `+` is resolved through
                // the with(Failure) receiver.
                val factory = if (failureFactory == null) baseFactory else baseFactory + Failure.Factory<Failure.BadRequest> { failureFactory.produce(it) ?: it }
                // For a 400, the base factory produces a BadRequest, and the caller's factory may
                // replace it. For other codes, the caller's factory does not change the result.
                Either.Left(factory.produce(response))
            }
        }
    } catch (throwable: Throwable) {
        // This is the same classification as the no-mapper request, so the branch order carries
        // the same constraint. Exceptions thrown by the failure factories above are also caught
        // here.
        when (throwable) {
            is DorvoRixConnectivityException -> Either.Left(Failure.NetworkConnection(throwable.isForceLogOut, Failure.UnexpectedError(throwable)))
            is MapperException -> Either.Left(Failure.UnexpectedError(throwable))
            is DorvoRixException -> Either.Left(Failure.UnexpectedError(throwable))
            is SocketTimeoutException -> Either.Left(Failure.Timeout(throwable))
            else -> Either.Left(
                Failure.UnexpectedNetworkError(
                throwable, call.request()
            ))
        }
    }
}

/**
 * The same request with default before mapper, the order most callers write.
 */
inline fun <reified Network : Any, Domain> Repository.request(
    call: Call<Network>,
    default: Network,
    mapper: (Network) -> Domain
): Either<Failure<*>, Domain> = request(call, mapper, default)

/**
 * The same request without a mapper: the body itself, or default, is the result.
 */
inline fun <reified Network : Any> Repository.request(
    call: Call<Network>,
    default: Network,
    failureFactory: BadRequestFailureFactory? = null
): Either<Failure<*>, Network> = request(call, { it }, default, failureFactory)

/**
 * Payload, not Network, is reified, because the cast is applied to whatever the payload lambda
 * pulls from the whole Response. That lets a caller map a header or a field instead of the body.
 */
inline fun <Network : Any, Domain, reified Payload : Any> Repository.request(
    call: Call<Network>,
    payload: Response<Network>.() -> Any?,
    mapper: Payload.() -> Domain,
    default: Payload,
    failureFactory: BadRequestFailureFactory? = null
): Either<Failure<*>, Domain> {
    return try {
        val response = call.execute()
        when {
            response.isSuccessful -> {
                // For example, if payload reads a header that is absent and Payload is String, the
                // result is null, so default is passed to the mapper.
                val extracted = (response.payload() as? Payload) ?: default
                // Errors thrown by the mapper are reported as MapperException
                Either.Right(
                    runCatching { extracted.mapper() }
                        .getOrElse { throw MapperException(it) }
                )
            }
            else -> with(Failure) {
                val baseFactory = networkFailureFactory
                // The composition works the same way as in the body-based request: the caller's
                // factory sees only BadRequest results and keeps them when it returns null.
                val factory = if (failureFactory == null) baseFactory else baseFactory + Failure.Factory<Failure.BadRequest> { failureFactory.produce(it) ?: it }
                Either.Left(factory.produce(response))
            }
        }
    } catch (throwable: Throwable) {
        // A MapperException from the Payload mapper lands here and becomes Left(UnexpectedError).
        when (throwable) {
            is DorvoRixConnectivityException -> Either.Left(Failure.NetworkConnection(throwable.isForceLogOut, Failure.UnexpectedError(throwable)))
            is MapperException -> Either.Left(Failure.UnexpectedError(throwable))
            is DorvoRixException -> Either.Left(Failure.UnexpectedError(throwable))
            is SocketTimeoutException -> Either.Left(Failure.Timeout(throwable))
            else -> Either.Left(
                Failure.UnexpectedNetworkError(
                throwable, call.request()
            ))
        }
    }
}
