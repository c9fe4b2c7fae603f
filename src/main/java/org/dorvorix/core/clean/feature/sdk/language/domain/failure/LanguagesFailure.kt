/*
 * Groups the language feature's failures in one sealed hierarchy, so a when over LanguagesFailure
 * can cover every case without an else branch.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * Each subtype passes Unit to FeatureFailure and, as a data class, equals another of its kind when
 * causedBy and at match, both null by default.
 */
sealed class LanguagesFailure : Failure.FeatureFailure<Unit>(Unit) {
    data class NotSet(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : LanguagesFailure(), Failure.CausedBy
    data class NotChanged(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : LanguagesFailure(), Failure.CausedBy
    data class NotSaved(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : LanguagesFailure(),
        Failure.CausedBy
    data class NotFound(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : LanguagesFailure(), Failure.CausedBy
    data class EmptyList(override val causedBy: Failure<*>? = null, override val at: StackTraceElement? = null) : LanguagesFailure(), Failure.CausedBy
}
