/*
 * Builds a RuntimeException whose message holds the failed throwable's message, the file, method
 * and line of its top stack frame, and the full stack trace joined by line separators. A throwable
 * with no frames is described by its own toString instead.
 */
package org.dorvorix.base.domain.repository.exception

class MapperException(reason: Throwable) : RuntimeException(reason.parseMessage()) {
    companion object {
        private fun Throwable.parseMessage(): String {
            val parsedMessage: String
            // Calling first() is valid only because this branch has checked that frames exist.
            if (stackTrace.isNotEmpty()) {
                val stackTraceElement: StackTraceElement =
                    stackTrace.first()
                val stackTraceString = stackTrace.joinToString(separator = System.lineSeparator())
                parsedMessage =
                    "MapperException(message=\"$message\") in file ${stackTraceElement.fileName} : ${stackTraceElement.methodName}:${stackTraceElement.lineNumber}\n" +
                            "Stacktrace: $stackTraceString"
            } else {
                parsedMessage =
                    "MapperException(message=\"$message\") by throwable: ${this@parseMessage}\n" +
                            "Stacktrace: empty"
            }
            return parsedMessage
        }
    }
}
