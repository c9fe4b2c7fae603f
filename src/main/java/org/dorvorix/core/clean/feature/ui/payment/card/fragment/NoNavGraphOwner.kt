/*
 * Stateless singleton function value whose every invocation yields null.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

private object NoNavGraphOwner : Function0<Nothing?> {
  override fun invoke(): Nothing? = null
}
