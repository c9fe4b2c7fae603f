/*
 * Groups the four data API failure kinds as feature failures with a Unit payload. Each one may
 * record an underlying Failure and a stack location, and CacheFailureFactory creates them from the
 * type codes of DataApiException.
 */
package org.dorvorix.base.domain.failure

abstract class ApiFailure : Failure.FeatureFailure<Unit>(Unit) {

  /**
   * Implementations turn a Throwable into a Failure through produce.
   */
  interface Factory : Failure.Factory<Throwable>

  class DataNotFound(
    override val causedBy: Failure<*>? = null,
    override val at: StackTraceElement? = null
  ) : ApiFailure(), Failure.CausedBy

  class OutdatedData(
    override val causedBy: Failure<*>? = null,
    override val at: StackTraceElement? = null
  ) : ApiFailure(), Failure.CausedBy

  class ModelChanged(
    override val causedBy: Failure<*>? = null,
    override val at: StackTraceElement? = null
  ) : ApiFailure(), Failure.CausedBy

  class DataNotStored(
    override val causedBy: Failure<*>? = null,
    override val at: StackTraceElement? = null
  ) : ApiFailure(), Failure.CausedBy
}
