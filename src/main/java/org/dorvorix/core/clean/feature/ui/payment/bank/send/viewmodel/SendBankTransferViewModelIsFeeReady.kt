/*
 * Reports true once the fee inside the details amount is no longer loading.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.DetailsState

internal fun isFeeReady(state: DetailsState) = !state.amount.fee.isLoading
