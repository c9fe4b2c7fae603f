/*
 * Infix shorthands that emit one value, or every value of a flow, into a FlowCollector, suspending
 * until done.
 */
package org.dorvorix.base.extension

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline infix fun <T> T.emitTo(flow: FlowCollector<T>) {
    flow.emit(this)
}

suspend inline infix fun <T> Flow<T>.emitAllTo(flow: FlowCollector<T>) {
    flow.emitAll(this@emitAllTo)
}
