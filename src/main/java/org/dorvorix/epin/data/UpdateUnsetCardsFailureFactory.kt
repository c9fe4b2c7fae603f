package org.dorvorix.epin.data

import org.dorvorix.base.domain.failure.Failure

// Passes bad-request failures of the first factory on to the second one.
internal class UpdateUnsetCardsFailureFactory(
  private val plus: Failure.Factory<Any>,
  private val other: Failure.Factory<Any>
) : Failure.Factory<Any> {

  override fun produce(reason: Any): Failure<*> {
    val failure = plus.produce(reason)
    // The second factory receives the BadRequest failure itself as its reason, not the original
    // reason.
    return when (failure) {
      is Failure.BadRequest -> other.produce(failure)
      else -> failure
    }
  }

}
