/*
 * Suspends while the view model's loadDefaultReceiptRequiredValue runs, adding no logic.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

internal suspend fun SendBankTransferViewModel.receipt() {
    loadDefaultReceiptRequiredValue()
}
