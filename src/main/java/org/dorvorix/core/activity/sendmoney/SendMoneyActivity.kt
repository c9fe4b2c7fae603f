/*
 * Hosts the send-money tabs. The calling intent can carry a source account and a transfer model,
 * and onCreate reads both. It then builds a page for each feature that the app config enables, and
 * opens the transfer tab when a model was passed. The transfer model is saved with the instance
 * state and restored later; if the saved entry is missing, an empty model is used instead.
 */
package org.dorvorix.core.activity.sendmoney

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseTabLayoutActivity
import org.dorvorix.core.activity.sendmoney.view.SendDipTransferFragmentFactory
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.dorvorix.core.model.Account
import org.dorvorix.core.model.DipTransferModel

class SendMoneyActivity : BaseTabLayoutActivity() {

    /**
     * This is set only from the intent and stays null when no account was passed.
     */
    var sourceAccount: Account? = null
        private set

    override var viewPagerAdapter: SimpleFragmentStateAdapter? = null
    override val shouldSaveLastTab: Boolean = true

    var dipTransferModel: DipTransferModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The adapter is assigned before super.onCreate, so it is already non-null when the base
        // setup runs.
        viewPagerAdapter = SimpleFragmentStateAdapter(this)
        super.onCreate(savedInstanceState)
        getExtras()
        renderPages()
        // A passed model opens the transfer tab directly. Without one, the tab choice is left to
        // the base class.
        if (dipTransferModel != null) {
            setActiveTab(R.id.fragment_id_send_dip)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Android calls this after onCreate, so the restored model replaces the one read from the
        // intent. A missing entry gives a fresh model rather than null.
        dipTransferModel = savedInstanceState.getParcelable(KEY_DIP_MODEL)
            ?: DipTransferModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_DIP_MODEL, dipTransferModel)
        super.onSaveInstanceState(outState)
    }

    override fun getActivityLabel() = R.string.home_tile_send_money

    private fun getExtras() {
        sourceAccount = intent?.getParcelableExtra(KEY_SOURCE_ACCOUNT)
        // A missing or null extra is cast to null here instead of throwing.
        dipTransferModel = intent?.extras?.get(KEY_DIP_MODEL) as DipTransferModel?
    }

    private fun renderPages() {
        val sendMoney = appConfig.payments.sendMoney
        val pages = mutableListOf<SendDipTransferFragmentFactory>().apply {
            // With the transfer flag off, the list stays empty and no pages are rendered.
            if (sendMoney.dipTransfer) {
                add(SendDipTransferFragmentFactory())
            }
        }
        renderPages(pages)
    }

    companion object {

        private const val KEY_DIP_MODEL = "requestDipModel"
        private const val KEY_SOURCE_ACCOUNT = "sourceAccount"

        fun callingIntent(
            context: Context,
            sourceAccount: Account? = null,
            dipTransferModel: DipTransferModel? = null
        ) =
            Intent(context, SendMoneyActivity::class.java).apply {
                // Both extras are always put, even when they are null, so getExtras then reads
                // null for them.
                putExtra(KEY_SOURCE_ACCOUNT, sourceAccount)
                putExtra(KEY_DIP_MODEL, dipTransferModel)
            }
    }
}
