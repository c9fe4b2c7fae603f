/*
 * Hosts a DetailsFragment for one transaction and fills it from two Long extras on the launch
 * Intent. callingIntent writes those extras under the same private keys that the lazy fields read,
 * so the keys must stay in step. An extra that is missing becomes 0. The fragment is placed with
 * replace, not add.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import org.dorvorix.core.clean.base.presentation.ContainerActivity
import org.dorvorix.core.clean.feature.ui.dashboard.details.fragment.DetailsFragment

class DetailsContainerActivity : ContainerActivity() {
    /**
     * Lazy, so the Intent is read only once, on first use in initFragment. An absent bundle or an
     * absent key both give 0.
     */
    private val transactionId by lazy { intent.extras?.getLong(KEY_TRANSACTION_ID) ?: 0L }
    private val typeId by lazy { intent.extras?.getLong(KEY_TYPE_ID) ?: 0L }

    override fun initFragment(): DetailsFragment {
        return DetailsFragment.newInstance(transactionId, typeId)
    }

    /**
     * replace takes out whatever fragment already sits in the container, so only one
     * DetailsFragment is shown.
     */
    override fun FragmentTransaction.applyTransaction(
        containerViewId: Int,
        fragment: Fragment
    ): FragmentTransaction =
        replace(containerViewId, fragment)

    companion object {

        private const val KEY_TRANSACTION_ID = "transactionId"
        private const val KEY_TYPE_ID = "typeId"

        @JvmStatic
        fun callingIntent(context: Context, transactionId: Long, typeId: Long): Intent {
            return Intent(context, DetailsContainerActivity::class.java)
                .putExtra(KEY_TRANSACTION_ID, transactionId)
                .putExtra(KEY_TYPE_ID, typeId)
        }

    }
}
