/*
 * Lists the account feature's failures as a sealed hierarchy of FeatureFailure with a Unit value,
 * so a when over them can be exhaustive. Most of them carry a cause and a location through
 * CausedBy. NoAccounts carries nothing, and ForCurrency puts its currency id in the payload.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class AccountsFailure : Failure.FeatureFailure<Unit>(Unit) {

    data class CardNotFound(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?
    ) : AccountsFailure(), Failure.CausedBy

    data class NoMainAccount(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?
    ) : AccountsFailure(), Failure.CausedBy

    /**
     * Unlike its data-class siblings, this class compares by identity, and both fields default to
     * null.
     */
    class NoDefaultAccount(
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null,
    ) : AccountsFailure(), Failure.CausedBy

    class NoAccounts : AccountsFailure()

    data class NoOtherAccounts(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?,
    ) : AccountsFailure(), Failure.CausedBy

    data class SelectedAccountUpdateFailure(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?,
    ) : AccountsFailure(), Failure.CausedBy

    /**
     * The payload shows the id as text, for example currencyId=5.
     */
    class ForCurrency(val currencyId: Long) : AccountsFailure() {
        override val payload: String
            get() = "currencyId=$currencyId"
    }
}
