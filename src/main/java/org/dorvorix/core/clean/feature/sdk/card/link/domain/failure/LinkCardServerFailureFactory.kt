package org.dorvorix.core.clean.feature.sdk.card.link.domain.failure

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure

/**
 * The bank answers an unknown or unsuitable card token with a bad request; it is shown as the
 * server's own message, so it passes through unchanged.
 */
internal class LinkCardServerFailureFactory : BadRequestFailureFactory {

    override fun produce(reason: Failure.BadRequest): Failure<*>? = reason
}
