/*
 * Sets up Koin wiring for HTTP access. Five interceptor factories share the Interceptor binding,
 * so getAll gathers them into a new OkHttpClient. That client feeds one shared Retrofit instance,
 * whose base URL is read from the single ApiConfig when Retrofit is first resolved.
 */
package org.dorvorix.core.clean.base.di

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.dorvorix.base.data.api.ApiConfig
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.api.ErrorHandlingAdapter
import org.dorvorix.core.api.InMemoryCookieJar
import org.dorvorix.core.api.converter.EmptyConverterFactory
import org.dorvorix.core.api.executor.MainThreadExecutor
import org.dorvorix.core.api.interceptors.ClientSessionInterceptor
import org.dorvorix.core.api.interceptors.ConnectivityCheckInterceptor
import org.dorvorix.core.api.interceptors.DorvoRixHttpHeadersInterceptor
import org.dorvorix.core.api.interceptors.RetryRequestInterceptor
import org.dorvorix.core.api.interceptors.TimeoutInterceptor
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Interceptors resolved as a list
 */
val networkModule = module {
    // Binding to Interceptor lets getAll collect this class, and a factory gives each client new
    // instances.
    factory { ConnectivityCheckInterceptor() } bind Interceptor::class
    factory { DorvoRixHttpHeadersInterceptor() } bind Interceptor::class
    // The constructor dependency comes from this same container.
    factory { ClientSessionInterceptor(get()) } bind Interceptor::class
    factory { RetryRequestInterceptor() } bind Interceptor::class
    factory { TimeoutInterceptor() } bind Interceptor::class
    // Retrofit is a single, so it keeps the first client it receives.
    factory { provideOkHttpClient(getAll()) }
    single { ApiConfig(String.empty()) }
    single { provideRetrofit(get()) }
}

private fun provideRetrofit(httpClient: OkHttpClient): Retrofit {
    // Retrofit.Builder.baseUrl throws when the URL is not a valid http or https URL.
    val retrofit = Retrofit.Builder().baseUrl(getKoin().scopeRegistry.rootScope.get<ApiConfig>().baseUrl)
        .client(httpClient)
        .callbackExecutor(MainThreadExecutor())
        .addCallAdapterFactory(ErrorHandlingAdapter.ErrorHandlingCallAdapterFactory())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(EmptyConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create()).build()

    return retrofit
}

private fun provideOkHttpClient(interceptors: List<Interceptor>): OkHttpClient {
    val builder = OkHttpClient.Builder().readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)

    for (interceptor in interceptors) {
        builder.addInterceptor(interceptor)
    }

    // InMemoryCookieJar is an object, so every client built here shares the same cookies.
    return builder.cookieJar(InMemoryCookieJar).build()
}

/**
 * Both timeouts are in seconds, as TimeUnit.SECONDS in provideOkHttpClient sets.
 */
private const val CONNECT_TIMEOUT: Long = 15
private const val READ_TIMEOUT: Long = 30
