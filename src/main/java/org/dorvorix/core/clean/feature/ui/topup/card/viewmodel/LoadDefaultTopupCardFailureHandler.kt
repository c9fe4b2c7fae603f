/*
 * A function type implementation that keeps a SimpleViewModel and routes each incoming failure,
 * unmodified, into that view model's postFailure call.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

internal class LoadDefaultTopupCardFailureHandler(

    private val receiver: SimpleViewModel

) : (Failure<*>) -> Unit {

    override fun invoke(failure: Failure<*>) = receiver.postFailure(failure)

}
