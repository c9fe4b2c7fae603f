/*
 * Logs each emitted card number and shows it in the card details with a localized hint. It then
 * passes the same number to definePanFieldActionBehavior.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun NewRecipientFragment.handlePan(
  logObserver: LogObserver<Any?>,
  value: Any?,
) {
  logObserver.onChanged(value)
  // A null or non-String value throws ClassCastException here, after it has been logged.
  val pan = value as String
  val placeholder = getString(R.string.other_account_card_number)
  binding.cardDetails.setPan(pan = pan, hint = placeholder)
  definePanFieldActionBehavior(pan)
}
