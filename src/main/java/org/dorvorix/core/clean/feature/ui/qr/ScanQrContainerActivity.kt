package org.dorvorix.core.clean.feature.ui.qr

import android.os.Bundle
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixFragmentActivity
import org.dorvorix.core.clean.feature.ui.qr.fragment.ScanQrFragment
import org.dorvorix.core.model.enums.EmptyEnum

/**
 * The home screen's Scan: hosts the single camera step [ScanQrFragment], and closes when it is done.
 */
class ScanQrContainerActivity : DorvoRixFragmentActivity<EmptyEnum>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        if (savedInstanceState == null) {
            switchToFragment(ScanQrFragment::class.java, false)
        }
    }

    override fun onStepComplete(stepId: EmptyEnum, params: Map<*, *>?) = finish()
}
