/*
 * Loads stored events from EventsLogRepository and turns them into LogItem rows, in the reverse of
 * the order the repository returns them. Each row's name joins the simple names of the event's
 * supertypes, last declared first, and then its own class name, with dots. Failures get the type
 * "Failure" and all other events "Event". Only CausedBy failures also get a stack trace, built by
 * walking their causedBy chain. A repository error is not passed on: it yields an empty list
 * wrapped as success.
 */
package org.dorvorix.event.log.sdk.domain.interactor

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.event.log.sdk.data.EventsLogRepository
import org.dorvorix.event.log.sdk.domain.model.LogItem
import org.dorvorix.event.log.sdk.domain.model.StacktraceItem
import kotlin.reflect.KClass

internal class GetLog(
    private val eventsLogRepository: EventsLogRepository
) : UseCase<List<LogItem>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<LogItem>> {

        val events = when (val eventsRes = eventsLogRepository.get()) {
            is Either.Left -> emptyList<Event<*>>()
            is Either.Right -> eventsRes.b
        }
        val items = events.reversed().map {
            // CausedBy is matched before Failure so chained failures get their stack trace instead
            // of an empty one.
            when (it) {
                is Failure.CausedBy -> LogItem(
                    it.getFullClassName(),
                    it.payload ?: "",
                    "Failure",
                    it.getStackTrace()
                )

                is Failure -> LogItem(
                    it.getFullClassName(), it.payload ?: "", "Failure", listOf()
                )

                else -> LogItem(
                    it.getFullClassName(), it.payload ?: "", "Event", listOf()
                )
            }
        }
        return items.success()
    }


    /**
     * Example: a class Foo whose supertypes are [Bar, Baz] gives "Baz.Bar.Foo"; a supertype whose
     * classifier is not a KClass shows as Undefined.
     */
    private fun Any.getFullClassName() =
        this::class.supertypes.reversed().joinToString(separator = DOT) {
            (it.classifier as? KClass<*>)?.simpleName ?: "Undefined"
        } + DOT + this::class.simpleName

    companion object {
        private const val DOT = "."
    }

    // Walks the causedBy chain, one item per cause, ending with the first failure that has no further cause.
    private fun Failure.CausedBy.getStackTrace(): List<StacktraceItem> {

        val res = mutableListOf<StacktraceItem>()
        // If the receiver is not a Failure, cause starts as null and the list comes back empty.
        var cause: Failure<*>? = this as? Failure<*>
        while (cause != null)
            when (cause) {
                is Failure.CausedBy -> {
                    // Each item takes its name and payload from the cause but its at from the
                    // current failure; a null causedBy breaks out of the loop before anything is
                    // added.
                    res += StacktraceItem(
                        name = cause.causedBy?.getFullClassName() ?: break,
                        at = cause.at?.toString().orEmpty(),
                        payload = cause.causedBy?.payload.orEmpty()
                    )
                    cause = (cause as Failure.CausedBy).causedBy
                }

                else -> {
                    res += StacktraceItem(cause.getFullClassName(), String.empty(), cause.payload)
                    cause = null
                }
            }

        return res
    }

}
