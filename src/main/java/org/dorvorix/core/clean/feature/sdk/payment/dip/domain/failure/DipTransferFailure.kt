/*
 * Defines the closed set of failures that the DIP transfer feature reports, each a feature-level
 * failure carrying Unit as its data. Every subclass except CurrencyNotSet also implements
 * CausedBy, so it keeps the underlying failure, which may be null, and the stack frame where it
 * was wrapped.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class DipTransferFailure : Failure.FeatureFailure<Unit>(Unit) {
    class CantLoadPayees(
            override val causedBy: Failure<*>?,
            override val at: StackTraceElement?
    ) : DipTransferFailure(), Failure.CausedBy

    class PayeeNotFound(
            override val causedBy: Failure<*>?,
            override val at: StackTraceElement?
    ) : DipTransferFailure(), Failure.CausedBy

    class CantLoadCurrencies(
            override val causedBy: Failure<*>?,
            override val at: StackTraceElement?
    ) : DipTransferFailure(), Failure.CausedBy

    class SourceAccountsFailure(
            override val causedBy: Failure<*>?,
            override val at: StackTraceElement?
    ) : DipTransferFailure(), Failure.CausedBy

    /**
     * Unlike all of its siblings, this one carries no cause and no stack frame.
     */
    class CurrencyNotSet : DipTransferFailure()

    class DefaultCurrencyFailure(
            override val causedBy: Failure<*>?,
            override val at: StackTraceElement?
    ) : DipTransferFailure(), Failure.CausedBy

    class DefaultAccountFailure(
            override val causedBy: Failure<*>?,
            override val at: StackTraceElement?
    ) : DipTransferFailure(), Failure.CausedBy

    /**
     * CalculateDipTransfer.wrapFailure produces this failure, passing on the cause and frame it is
     * given.
     */
    class CalculationFailure(
            override val causedBy: Failure<*>?,
            override val at: StackTraceElement?
    ) : DipTransferFailure(), Failure.CausedBy
}
