/*
 * Holds one cause in a log item's stack trace and renders it with LogItem's shared formatting
 * constants.
 */
package org.dorvorix.event.log.sdk.domain.model

import org.dorvorix.event.log.sdk.domain.model.LogItem.Companion.ARROW_DOWN
import org.dorvorix.event.log.sdk.domain.model.LogItem.Companion.AT
import org.dorvorix.event.log.sdk.domain.model.LogItem.Companion.LEFT_BRACKET
import org.dorvorix.event.log.sdk.domain.model.LogItem.Companion.RIGHT_BRACKET
import org.dorvorix.event.log.sdk.domain.model.LogItem.Companion.TAB

class StacktraceItem(
    val name: String,
    val at: String,
    val payload: String
) {
    /**
     * Example: name "A.B", payload "p" and at "X" give "A.B(p)" followed by a second line "  |
     * at:X"; an empty payload or at leaves its part out.
     */
    override fun toString() = buildString {
            append(name)
            if (payload.isNotEmpty()) {
                append(LEFT_BRACKET)
                append(payload)
                append(RIGHT_BRACKET)
            }
            if (at.isNotEmpty()) {
                append('\n')
                append(TAB)
                append(ARROW_DOWN)
                append(TAB)
                append(AT)
                append(at)
            }
        }
}
