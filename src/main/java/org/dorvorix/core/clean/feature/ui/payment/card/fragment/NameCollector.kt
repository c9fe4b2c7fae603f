/*
 * Logs each emitted value, then shows it as the name in the card details view.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun NewRecipientFragment.handleName(
  logObserver: LogObserver<Any?>,
  value: Any?,
) {
  logObserver.onChanged(value)
  // A null or non-String value throws ClassCastException here, after it has already been logged.
  val name = value as String
  return binding.cardDetails.setName(name = name)
}
