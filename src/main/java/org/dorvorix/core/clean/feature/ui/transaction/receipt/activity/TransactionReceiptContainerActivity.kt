/*
 * Hosts the transaction receipt screen. callingIntent puts a transaction id into the launch
 * Intent. The activity reads that id back lazily and passes it to TransactionReceiptFragment when
 * the ContainerActivity base asks for its fragment.
 */
package org.dorvorix.core.clean.feature.ui.transaction.receipt.activity

import android.content.Context
import android.content.Intent
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.base.presentation.ContainerActivity
import org.dorvorix.core.clean.feature.ui.transaction.receipt.fragment.TransactionReceiptFragment

class TransactionReceiptContainerActivity : ContainerActivity() {

    private val transactionId: Long by lazy {
        // If the extras bundle or the key is missing, the id becomes 0L, and the fragment still
        // gets created with id 0.
        intent.extras?.getLong(TRANSACTION_ITEM_ID) ?: 0L
    }

    override fun initFragment(): BaseFragment =
        TransactionReceiptFragment.newInstance(transactionId)

    override fun getActivityLabel(): Int = R.string.trn_receipt_title

    companion object {

        private const val TRANSACTION_ITEM_ID = "transactionItemId"

        fun callingIntent(context: Context, transactionItemId: Long): Intent =
            Intent(context, TransactionReceiptContainerActivity::class.java)
                    .putExtra(TRANSACTION_ITEM_ID, transactionItemId)

    }
}
