/*
 * Holds one display row of the events log and renders it as text: type, name and an optional
 * bracketed payload, followed by one indented arrow line per stack trace item.
 */
package org.dorvorix.event.log.sdk.domain.model

class LogItem constructor(
    val name: String,
    val payload: String,
    val type: String,
    val stacktrace: List<StacktraceItem>
) {


    /**
     * Example: type "Failure", name "A.B", payload "x" and one item give "Failure: A.B(x)", a
     * newline, then "  |—" with the item's text and a trailing newline.
     */
    override fun toString() = buildString {
        append(type)
        append(COLON)
        append(name)
        if (payload.isNotEmpty()) {
            append(LEFT_BRACKET)
            append(payload)
            append(RIGHT_BRACKET)
        }
        if (stacktrace.isNotEmpty())
            append('\n')

        stacktrace.forEach {
            append(TAB)
            append(ARROW_RIGHT)
            append(it.toString())
            append('\n')
        }
        if (stacktrace.isNotEmpty()) {
            dropLast(2)
        }
    }

    companion object {
        const val TAB = "  "


        const val LEFT_BRACKET = "("
        const val RIGHT_BRACKET = ")"

        const val ARROW_DOWN = "| "
        const val ARROW_RIGHT = "|—"


        const val AT = "at:"
        const val COLON = ": "
    }

}
