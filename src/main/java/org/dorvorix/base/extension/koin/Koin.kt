package org.dorvorix.base.extension.koin

import org.koin.core.Koin
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Property forms of getKoin() and Scope.getRetrofit().
 */
val koin: Koin
    get() = getKoin()

val Scope.retrofit: Retrofit
    get() = getRetrofit()
