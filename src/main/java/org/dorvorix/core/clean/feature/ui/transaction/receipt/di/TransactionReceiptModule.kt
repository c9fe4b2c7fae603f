/*
 * Koin module that provides TransactionReceiptViewModel inside TransactionReceiptFragment's scope
 * and resolves saveTransactionReceipt from the graph.
 */
package org.dorvorix.core.clean.feature.ui.transaction.receipt.di

import org.dorvorix.core.clean.feature.ui.transaction.receipt.fragment.TransactionReceiptFragment
import org.dorvorix.core.clean.feature.ui.transaction.receipt.viewmodel.TransactionReceiptViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val transactionReceiptModule = module {

    scope<TransactionReceiptFragment> {
        // The caller must pass the transaction id as the first parameter, because it is
        // destructured here.
        viewModel { (transactionItemId: Long,) ->
            TransactionReceiptViewModel(
                transactionItemId = transactionItemId,
                saveTransactionReceipt = get(),
            )
        }
    }

}
