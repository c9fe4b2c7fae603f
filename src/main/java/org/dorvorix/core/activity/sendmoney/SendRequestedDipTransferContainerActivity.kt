package org.dorvorix.core.activity.sendmoney

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment

import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.model.DipTransferModel

/**
 * Sends the DIP transfer another client requested: the DIP transfer graph, started from a
 * notification with the requested transfer in the intent.
 */
class SendRequestedDipTransferContainerActivity : BaseToolbarActivity() {

    var requestedDipModel: DipTransferModel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        // An absent extra yields null; the nullable cast keeps that from throwing.
        requestedDipModel = intent?.extras?.get(KEY_REQUESTED_DIP_MODEL) as DipTransferModel?
        // After recreation the fragment manager restores the graph itself.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.navigation_dip_transfer)
            supportFragmentManager.beginTransaction()
                .add(containerLayoutId, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    override fun getActivityLabel() = R.string.dip_transfer

    companion object {
        private const val KEY_REQUESTED_DIP_MODEL = "RequestedDipModel"
    }
}
