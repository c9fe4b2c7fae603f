/*
 * Declares top-up failures as feature failures; CannotExecuteCalculations is one shared object
 * carrying Unit.
 */
package org.dorvorix.core.clean.feature.sdk.topup.domain.failure

import org.dorvorix.base.domain.failure.Failure

abstract class TopupFailure<T : Any>(data: T) : Failure.FeatureFailure<T>(data) {

    object CannotExecuteCalculations : TopupFailure<Unit>(Unit)
}
