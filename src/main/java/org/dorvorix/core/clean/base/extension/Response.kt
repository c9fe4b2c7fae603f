/*
 * Looks up headers on the request behind a Retrofit response, not on the response's own headers.
 */
package org.dorvorix.core.clean.base.extension

import retrofit2.Response

fun <T : Any> Response<T>.getHeader(headerTitle: String): String? = raw().request.header(headerTitle)

fun <T : Any> Response<T>.hasHeader(headerTitle: String): Boolean =
    this.getHeader(headerTitle).let{ if(it != null) true else false }
