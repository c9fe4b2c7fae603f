package org.dorvorix.core.activity.move_funds

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.model.enums.MmfOperation

/**
 * The move-my-funds screen the wallet opens, with the operation in the intent. The screen's own
 * content is not in this tree, so the activity shows the toolbar over an empty container.
 */
class MoveMyFundsContainerActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
    }

    override fun getActivityLabel() = R.string.wallet_move_my_funds

    companion object {
        private const val KEY_OPERATION = "operation"

        /**
         * The wallet passes its fragment's context, which is null once the fragment is detached.
         */
        fun callingIntent(context: Context?, operation: MmfOperation): Intent =
            Intent(context, MoveMyFundsContainerActivity::class.java)
                .putExtra(KEY_OPERATION, operation)
    }
}
