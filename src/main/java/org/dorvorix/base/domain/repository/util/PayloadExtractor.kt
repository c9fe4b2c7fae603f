/*
 * Mapping helpers. tryToMapWith rethrows anything the mapper throws as MapperException, and
 * extract reads a value from a Retrofit Response, using default when that value is null or not a
 * Payload.
 */
package org.dorvorix.base.domain.repository.util

import org.dorvorix.base.domain.repository.exception.MapperException
import retrofit2.Response

inline fun <Payload, Domain> Payload.tryToMapWith(mapper: (Payload) -> Domain): Domain {
    return try {
        mapper(this)
    } catch (t: Throwable) {
        throw MapperException(t)
    }
}

inline fun <reified Payload, reified Network> Response<Network>.extract(
    payload: (Response<Network>) -> Any?,
    default: Payload
): Payload {
    return payload(this) ensureIsTypeOr default
}

/**
 * Because of type erasure, a generic T such as List<String> is checked only as the raw List.
 */
inline infix fun <reified T> Any?.ensureIsTypeOr(default: T): T = (this as? T) ?: default
