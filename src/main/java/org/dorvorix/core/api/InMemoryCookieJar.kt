package org.dorvorix.core.api

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import org.dorvorix.base.domain.failure.Failure as BaseFailure

/**
 * Keeps the server's cookies in memory only, so they end with the process. Cookies that expired
 * are not sent.
 */
object InMemoryCookieJar : CookieJar {

    private val cookies = mutableListOf<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookie ->
            this.cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
            this.cookies.add(cookie)
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        cookies.removeAll { it.expiresAt < now }
        return cookies.filter { it.matches(url) }
    }

    /**
     * Drops the session's cookies, at log out.
     */
    @Synchronized
    fun clearAuthCookies() {
        cookies.clear()
    }

    sealed class Failure : BaseFailure.FeatureFailure<Unit>(Unit) {
        /**
         * A call that needs the session's cookie found none.
         */
        class NoAuthCookie : Failure()
    }
}
