package org.dorvorix.core.clean.feature.ui.gpay.add

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled
import org.dorvorix.base.domain.failure.Failure

/**
 * Runs block once per event.
 */
internal inline fun Event<*>.handleContent(block: () -> Unit) = ifUnhandled { block() }

/**
 * Failures are delivered once by the view model's failure stream, so block just runs.
 */
internal inline fun Failure<*>.handleContent(block: () -> Unit) = block()
