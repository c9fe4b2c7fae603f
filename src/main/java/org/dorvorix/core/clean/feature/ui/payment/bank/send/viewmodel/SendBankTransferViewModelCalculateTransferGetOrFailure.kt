/*
 * Hands out the receiver's postFailure, bound to it, as a failure callback.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

internal fun SimpleViewModel.calculateTransferGetOrFailure(): (Failure<*>) -> Unit = this::postFailure
