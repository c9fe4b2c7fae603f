/*
 * Groups the name, currency, per-card open flags and ePin values used to request a new account.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.model

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

data class CreateAccountParams(
  val name: String,
  val currency: Currency,
  val openVirtualCard: Boolean,
  val ePinVirtualCard: String,
  val openPlasticCard: Boolean,
  val ePinPlasticCard: String,
  val noNamePlasticCard: Boolean
)
