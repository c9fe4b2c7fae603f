/*
 * Lets a caller suspend on a CommandNode and get back whatever its run call returns.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

internal suspend fun <I, O> TopupCardViewModel.CommandNode<I, O>.invokeResultAsync() = run()
