/*
 * Defines the contract for tokenizing a card from an activity, card id and PIN, with failures
 * wrapped as GPayFailure.TokenizationError.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import android.app.Activity
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure

abstract class TokenizeCard : UseCase<UseCase.None, TokenizeCard.Params>() {
    data class Params(val activity: Activity, val cardId: Long, val pin: String)

    /**
     * Keeps the original failure and call site inside the tokenization error.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> {
        return GPayFailure.TokenizationError(causedBy, at)
    }

    /**
     * Shortcut that packs the arguments into Params and calls the base invoke.
     */
    suspend operator fun invoke(activity: Activity, cardId: Long, pin: String) =
        invoke(Params(activity, cardId, pin))
}
