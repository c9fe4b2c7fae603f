package org.dorvorix.base.domain.event

/**
 * Anything that renders its carried data as text for logs and toString.
 */
interface HasPayload {
    val payload: String
}
