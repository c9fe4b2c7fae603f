/*
 * Transaction feature failures; the single case marks a receipt that could not load, keeping its
 * cause and origin.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class TransactionFailure : Failure.FeatureFailure<Unit>(Unit) {

    class ReceiptNotLoaded(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?
    ) : TransactionFailure(), Failure.CausedBy

}
