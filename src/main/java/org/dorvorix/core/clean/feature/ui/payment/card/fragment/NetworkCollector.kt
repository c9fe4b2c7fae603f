/*
 * Logs each emitted value, casts it to a nullable CardNetwork, passes it through orNone and hands
 * the result to handleCardNetwork.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.paymentcard.domain.model.CardNetwork
import org.dorvorix.paymentcard.domain.model.CardNetwork.Companion.orNone

suspend fun NewRecipientFragment.handleCardNetworkValue(
  logObserver: LogObserver<Any?>,
  value: Any?,
) {
  logObserver.onChanged(value)
  // Null passes this cast; a value of any other type throws ClassCastException.
  val network = value as CardNetwork?
  handleCardNetwork(network.orNone())
}
