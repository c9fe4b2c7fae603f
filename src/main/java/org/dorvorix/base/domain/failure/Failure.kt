/*
 * Defines the failure events that travel as Event data, along with factories that turn a raw
 * reason into one of them. A Factory maps a reason to a Failure and falls back to UnexpectedError.
 * plus chains factories so that each later factory can replace a failure of its own input type
 * produced earlier. Payload overrides render diagnostic text, and CausedBy links a failure to the
 * one that led to it and to where that happened.
 */
package org.dorvorix.base.domain.failure

import okhttp3.Request
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.HasPayload
import org.dorvorix.base.extension.stackTraceAsString
import org.json.JSONObject
import retrofit2.Response

@Suppress("unused")
abstract class Failure<out T : Any> private constructor(data: T) : Event<T>(data) {
    object Erase : Failure<Unit>(Unit)



    abstract class FeatureFailure<T : Any>(data: T) : Failure<T>(data)



    interface CausedBy : HasPayload {
        val causedBy: Failure<*>?
        val at: StackTraceElement?
    }



    class UnexpectedError(
        val reason: Any,
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null
    ) : Failure<Unit>(Unit), CausedBy {
        /**
         * An Exception reason prints as its stack trace, or as empty text if that is null; any
         * other reason, including a Throwable that is not an Exception, prints through toString,
         * e.g. reason=42.
         */
        override val payload: String
            get() = "reason=${reason.let {
                if (it is Exception) {
                    it.stackTraceAsString ?: ""
                } else {
                    it
                }
            }}"
    }



    class ExceptionFailure(
        val throwable: Throwable
    ) : Failure<Unit>(Unit) {
        override val payload: String
            get() = throwable.stackTraceAsString ?: ""
    }



    class AuthorizationError : Failure<Unit>(Unit)



    class ServerMaintenanceError : Failure<Unit>(Unit)



    class SessionExpired : Failure<Unit>(Unit)



    class Timeout(
        val reason: Throwable
    ) : Failure<Unit>(Unit)



    class LoginError : Failure<Unit>(Unit)



    class NetworkConnection(
        val isForceLogout: Boolean,
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement? = null
    ) : Failure<Unit>(Unit), CausedBy {
        override val payload: String
            get() = "isForceLogout=$isForceLogout"
    }



    @Suppress("MemberVisibilityCanBePrivate")
    class UnexpectedNetworkError : Failure<UnexpectedNetworkError.Params> {
        constructor(params: Params) : super(params)

        constructor(
            exception: Throwable,
            request: Request? = null
        ) : this(Params(exception = exception, request = request))

        data class Params(
            var exception: Throwable,
            var request: Request?
        ) {
            // Null parts print as null, so a failure without a request gives (reason=msg,
            // request=null, body=null).
            override fun toString(): String {
                return "(reason=${exception.message}, " +
                        "request=${request?.url?.host}, body=${request?.body})"
            }
        }
    }



    @Suppress("MemberVisibilityCanBePrivate")
    class BadRequest(response: Response<*>) : Failure<Response<*>>(response) {
        val errorCode: String
        val errorMessage: String

        /**
         * Reads the error body once as JSON; the constructor throws if the body is null, is not a
         * JSON object, or lacks either key.
         */
        init {
            JSONObject(data.errorBody()!!.string()).let {
                errorCode = it.getString(ERROR_CODE)
                errorMessage = it.getString(ERROR_DESCRIPTION)
            }
        }

        companion object {
            private const val ERROR_CODE = "errCode"
            private const val ERROR_DESCRIPTION = "errDesc"
        }
    }



    class Forbidden(
        val response: Response<*>
    ) : Failure<Unit>(Unit)



    interface Factory<in T : Any> {
        /**
         * By default any reason becomes an UnexpectedError holding it.
         */
        fun produce(reason: T): Failure<*> = UnexpectedError(reason)

        companion object {
            // Wraps a lambda as a Factory, so Factory<T> { ... } builds one inline.
            inline operator fun <T : Any> invoke(crossinline produce: (reason: T) -> Failure<*>) =
                object : Factory<T> {
                    override fun produce(reason: T) = produce.invoke(reason)
                }
        }
    }

    companion object {
        /**
         * A null factory becomes a null list, which leaves the receiver unchanged.
         */
        inline operator fun <T : Any, reified R : Any> Factory<T>.plus(other: Factory<R>?): Factory<T> =
            plus(other?.let { listOf(it) })

        // Chains the factories: a failure of type R produced so far is passed on to the next factory.
        inline operator fun <T : Any, reified R : Any> Factory<T>.plus(others: List<Factory<R>?>?): Factory<T> {
            var current = this
            // Example: with base b and factories f1, null and f2 of type Factory<Forbidden>, a
            // Forbidden from b goes to f1, whatever f1 returns goes on to f2 only if it is still a
            // Forbidden, and a BadRequest from b passes through both untouched. The is R check
            // needs a reified R, which is why both operators are inline.
            otherLoop@ for (factory in others ?: return current) {
                if (factory == null) continue@otherLoop
                val previous = current
                current = object : Factory<T> {
                    override fun produce(reason: T): Failure<*> = previous.produce(reason).let {
                        if (it is R) {
                            factory.produce(it)
                        } else {
                            it
                        }
                    }
                }
            }

            return current
        }
    }
}
