/*
 * Maps a BadRequest failure to another failure, or to null. The companion function wraps a plain
 * lambda as a factory.
 */
package org.dorvorix.base.domain.failure

interface BadRequestFailureFactory {

  fun produce(reason: Failure.BadRequest): Failure<*>?

  companion object {
    // Wraps a producer function into a BadRequestFailureFactory
    fun badRequestFailureFactory(
      producer: (Failure.BadRequest) -> Failure<*>?
    ): BadRequestFailureFactory = object : BadRequestFailureFactory {
      override fun produce(reason: Failure.BadRequest): Failure<*>? = producer(reason)
    }
  }

}
