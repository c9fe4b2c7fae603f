/*
 * Sends every failure from loading the default currency to the owner's postFailure, unchanged,
 * through delegation.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

@Suppress("FunctionName")
internal class LoadDefaultCurrencyFailureHandler(owner: SimpleViewModel) : (Failure<*>) -> Unit by owner::postFailure
